package base;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * Base of the app's fragments: the hooks that subclasses override and the common dialogs, the
 * same as BaseActivity's.
 */
public abstract class BaseFragment extends common.BaseFragment {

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

    /** The layout of fragments that name theirs by this hook. */
    protected int getDefaultLayoutId() {
        return 0;
    }

    protected int getHeaderResId() {
        return 0;
    }

    /** The content's layout, as activities give it; 0 when the fragment inflates its own. */
    protected int getContentLayoutId() {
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

    /** The signed-in user is gone (signed out elsewhere): the screen closes. */
    public void logoutUser(long userId) {
        closeScreen();
    }

    /** Goes back: pops this fragment when it was put on the back stack, else closes the screen. */
    public void goBack() {
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            closeScreen();
        }
    }

    // <editor-fold desc="Dialogs">

    private ScreenDialogs dialogs() {
        if (dialogs == null) {
            dialogs = new ScreenDialogs(requireContext());
        }
        return dialogs;
    }

    public void showAlertDialog(String title, String message, String positiveText,
                                View.OnClickListener positiveListener, String negativeText,
                                View.OnClickListener negativeListener, boolean cancelable) {
        dialogs().showAlert(title, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelable);
    }

    /** As showAlertDialog, with the positive button in the given colour. */
    public void showAlertDialogWithColor(String title, String message, String positiveText, int positiveColor,
                                         View.OnClickListener positiveListener, String negativeText,
                                         View.OnClickListener negativeListener, boolean cancelable) {
        dialogs().showAlert(title, message, positiveText, positiveListener, negativeText, negativeListener, cancelable);
        androidx.appcompat.app.AlertDialog shown = dialogs().getShownDialog();
        if (shown != null && shown.getButton(android.content.DialogInterface.BUTTON_POSITIVE) != null) {
            shown.getButton(android.content.DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
        }
    }

    public void showConfirmationDialog(String title, String message, String positiveText,
                                       View.OnClickListener positiveListener, String negativeText,
                                       View.OnClickListener negativeListener, boolean cancelable) {
        showAlertDialog(title, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelable);
    }

    public void showConfirmDialog(String title, String message, String positiveText,
                                  View.OnClickListener positiveListener, String negativeText,
                                  View.OnClickListener negativeListener, boolean cancelable) {
        showAlertDialog(title, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelable);
    }

    /** A message with a single OK button. */
    public void showAlertDialog(String title, String message, boolean cancelable) {
        dialogs().showMessage(title, message, cancelable);
    }

    public void showMessageDialog(String title, String message, boolean cancelable) {
        showAlertDialog(title, message, cancelable);
    }

    public void showErrorMessage(String title, String message, boolean cancelable) {
        showAlertDialog(title, message, cancelable);
    }

    /** The generic error message. */
    public void showErrorMessage() {
        showErrorMessage(null, getString(com.talnero.helpdesk.R.string.generic_error_message), true);
    }

    public void showMessage(String title, String message, boolean cancelable) {
        showAlertDialog(title, message, cancelable);
    }

    public void dismissDialog() {
        dialogs().dismiss();
    }

    /** Takes away the message that showMessage put up. */
    public void hideMessage() {
        dismissDialog();
    }

    public void showProgressDialog(String title, String message, boolean cancelable) {
        dialogs().showProgress(title, message, cancelable);
    }

    public void hideProgressDialog() {
        dialogs().hideProgress();
    }

    // </editor-fold>
}
