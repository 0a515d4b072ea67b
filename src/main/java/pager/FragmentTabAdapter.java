package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** adapters.FragmentTabAdapter (pages that know their position) under the name the merge search imports. */
public class FragmentTabAdapter extends adapters.FragmentTabAdapter {
    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager, fragments, titles);
    }
}
