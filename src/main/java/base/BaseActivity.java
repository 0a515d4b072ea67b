package base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity;

/**
 * Base of the app's activities. The subclasses set their own content in onMAMCreate and override
 * the hooks that apply to them; the base sets the toolbar, inflates the menu, handles the home
 * button and shows the common dialogs.
 */
public abstract class BaseActivity extends MAMAppCompatActivity {

    private ScreenDialogs dialogs;
    private Toolbar actionBarToolbar;

    // <editor-fold desc="Hooks">

    /** Root of the content; subclasses that show messages over their content return it. */
    protected View getRootView() {
        return null;
    }

    protected View getRootLayout() {
        return null;
    }

    protected View getSnackbarParentView() {
        return null;
    }

    protected View rootContentView() {
        return null;
    }

    protected View getContentRoot() {
        return null;
    }

    protected View getSnackbarAnchorView() {
        return null;
    }

    protected View getContainerView() {
        return null;
    }

    /** Layout of the screen; 0 when the subclass sets its content itself. */
    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getDefaultLayoutId() {
        return 0;
    }

    protected int layoutResourceId() {
        return 0;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected int getContentViewId() {
        return 0;
    }

    protected int getContainerId() {
        return 0;
    }

    /** Shows the screen anew: it is built again from its launch intent. */
    protected void refreshScreen() {
        recreate();
    }

    protected int getHeaderResId() {
        return 0;
    }

    protected int getContentPadding() {
        return 0;
    }

    /** Options menu that the base inflates; 0 for none. */
    protected int getMenuResId() {
        return 0;
    }

    /** Toolbar that the base sets as the action bar once the content is set; 0 for none. */
    protected int getToolbarId() {
        return 0;
    }

    // </editor-fold>

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        int toolbarId = getToolbarId();
        if (toolbarId != 0 && getSupportActionBar() == null) {
            Toolbar toolbar = findViewById(toolbarId);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        if (actionBarToolbar != null) {
            navigation.WordIcon.label(actionBarToolbar);
        }
    }

    /** The toolbar set as the action bar gets its navigation word once the screen is created. */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        actionBarToolbar = toolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMAMDestroy() {
        if (dialogs != null) {
            dialogs.dismiss();
            dialogs.hideProgress();
        }
        super.onMAMDestroy();
    }

    /** The screen's content is ready to show: a progress dialog it put up goes. */
    protected void showContentLayout() {
        hideProgressDialog();
    }

    public void closeScreen() {
        finish();
    }

    /** A load or save failed: the generic error shows over the screen. */
    protected void handleError() {
        showErrorMessage(null, getString(com.talnero.helpdesk.R.string.generic_error_message), true);
    }

    /** The user asked to try again after a failed load: the screen starts over. */
    protected void handleRetry() {
        recreate();
    }

    /**
     * A save asked for from outside the screen's own save control, such as the keyboard's action
     * key; a screen that saves handles it.
     */
    protected void handleSaveRequest() {
    }

    /** The screen's main action asked for from outside its own controls; a screen that saves saves. */
    protected void performDefaultAction() {
        handleSaveRequest();
    }

    // <editor-fold desc="Dialogs">

    private ScreenDialogs dialogs() {
        if (dialogs == null) {
            dialogs = new ScreenDialogs(this);
        }
        return dialogs;
    }

    /**
     * Shows a dialog with up to two buttons. A button whose label is null is left out; a null
     * listener just closes the dialog.
     */
    public void showAlertDialog(String title, String message, String positiveText,
                                View.OnClickListener positiveListener, String negativeText,
                                View.OnClickListener negativeListener, boolean cancelable) {
        dialogs().showAlert(title, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelable);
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

    public void showMessage(String title, String message, boolean cancelable) {
        showAlertDialog(title, message, cancelable);
    }

    /** An error message with a single OK button. */
    public void showError(String message) {
        showAlertDialog(null, message, false);
    }

    public void showAlert(String title, String message, boolean cancelable) {
        showAlertDialog(title, message, cancelable);
    }

    public void dismissDialog() {
        dialogs().dismiss();
    }

    /** A blocking progress dialog, shown until hideProgressDialog. */
    /** The plain progress dialog, with no title or message, while the screen works. */
    public void showProgress() {
        showProgressDialog(null, null, false);
    }

    public void showProgressDialog(String title, String message, boolean cancelable) {
        dialogs().showProgress(title, message, cancelable);
    }

    public void hideProgressDialog() {
        dialogs().hideProgress();
    }

    // </editor-fold>
}
