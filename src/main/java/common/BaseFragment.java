package common;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments. The home screen hands the back press to the fragment it shows.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * @return true when the fragment consumed the back press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
