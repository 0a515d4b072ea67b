package searchbase;

import fragment.SearchFragment;

/**
 * The app's base fragment, base.BaseFragment, under the name that the searchbase package's callers import:
 * the solution search page, which learns each new query through onQueryChanged.
 */
public abstract class BaseFragment extends base.BaseFragment implements SearchFragment {

    protected int getLoadingViewId() {
        return 0;
    }

    public abstract void onQueryChanged(String query);

    @Override
    public void search(String query) {
        onQueryChanged(query);
    }
}
