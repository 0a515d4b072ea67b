package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** adapter.FragmentTabAdapter as the change page uses it: it finds a page's position and drops all pages. */
public class FragmentTabAdapter extends adapter.FragmentTabAdapter {
    private final List<Fragment> pages;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager, fragments, titles);
        this.pages = fragments;
    }

    /** The page's index; a page no longer held is gone, so the pager removes it. */
    @Override
    public int getItemPosition(@NonNull Object page) {
        int index = pages.indexOf(page);
        return index < 0 ? POSITION_NONE : index;
    }

    /** Each page is its own fragment, so a page added after clearFragments is not taken for the old one. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(pages.get(position));
    }

    public void clearFragments() {
        release();
    }
}
