package search;

import base.BaseFragment;

import fragment.SearchFragment;

/** A page of the search screen that learns each new query through onQueryChanged. */
public abstract class BaseSearchFragment extends BaseFragment implements SearchFragment {

    public abstract void onQueryChanged(String query);

    @Override
    public void search(String query) {
        onQueryChanged(query);
    }
}
