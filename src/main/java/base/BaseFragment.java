package base;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * Base of the app's fragments: the hooks that subclasses override and the common dialogs, the
 * same as BaseActivity's.
 */
public abstract class BaseFragment extends common.BaseFragment implements DialogHost {

    private ScreenDialogs dialogs;

    // <editor-fold desc="Hooks">

    protected View getRootView() {
        return null;
    }

    protected View getContentView() {
        return null;
    }

    protected View getScrollableView() {
        return null;
    }

    protected int getLayoutResId() {
        return 0;
    }

    /** The same hook under the name some fragments override. */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getHeaderResId() {
        return 0;
    }

    /** Options menu that the base inflates; 0 for none. */
    protected int getMenuResId() {
        return 0;
    }

    // </editor-fold>

    /**
     * Sets up a section's toolbar; with homeActions, it carries home's "more", search,
     * notifications and profile buttons.
     */
    protected void setupToolbar(androidx.appcompat.widget.Toolbar toolbar, String title, boolean homeActions) {
        navigation.HomeToolbar.setup(toolbar, title, homeActions);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getMenuResId() != 0) {
            inflater.inflate(getMenuResId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        if (dialogs != null) {
            dialogs.dismiss();
            dialogs.hideProgress();
            dialogs = null;
        }
        super.onDestroyView();
    }

    /** Closes the screen that shows this fragment. */
    public void closeScreen() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // <editor-fold desc="Dialogs">

    @Override
    public ScreenDialogs screenDialogs() {
        if (dialogs == null) {
            dialogs = new ScreenDialogs(requireContext());
        }
        return dialogs;
    }

    // </editor-fold>
}
