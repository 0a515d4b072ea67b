package base;

import fragment.SearchFragment;

/** A list page of the search screen: it learns each new query through onSearchQueryChanged. */
public abstract class BaseListFragment extends BaseFragment implements SearchFragment {

    protected abstract int getTitleResId();

    public abstract void onSearchQueryChanged(String searchQuery);

    @Override
    public void search(String query) {
        onSearchQueryChanged(query);
    }
}
