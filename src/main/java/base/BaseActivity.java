package base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.microsoft.intune.mam.client.support.v7.app.MAMAppCompatActivity;

/**
 * Base of the app's activities. The subclasses set their own content in onMAMCreate and override
 * the hooks that apply to them; the base sets the toolbar, inflates the menu, handles the home
 * button and shows the common dialogs.
 */
public abstract class BaseActivity extends MAMAppCompatActivity {

    private AlertDialog dialog;

    private ProgressDialog progressDialog;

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

    protected int getContainerId() {
        return 0;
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
        dismissDialog();
        hideProgressDialog();
        super.onMAMDestroy();
    }

    public void closeScreen() {
        finish();
    }

    // <editor-fold desc="Dialogs">

    /**
     * Shows a dialog with up to two buttons. A button whose label is null is left out; a null
     * listener just closes the dialog.
     */
    public void showAlertDialog(String title, String message, String positiveText,
                                View.OnClickListener positiveListener, String negativeText,
                                View.OnClickListener negativeListener, boolean cancelable) {
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        dialog = builder.create();
        dialog.setOnShowListener(d -> {
            bindButton(AlertDialog.BUTTON_POSITIVE, positiveListener);
            bindButton(AlertDialog.BUTTON_NEGATIVE, negativeListener);
        });
        dialog.show();
    }

    private void bindButton(int which, View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        AlertDialog shown = dialog;
        button.setOnClickListener(v -> {
            shown.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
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
        showAlertDialog(title, message, getString(android.R.string.ok), null, null, null,
                cancelable);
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

    public void showAlert(String title, String message, boolean cancelable) {
        showAlertDialog(title, message, cancelable);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** A blocking progress dialog, shown until hideProgressDialog. */
    @SuppressWarnings("deprecation")
    public void showProgressDialog(String title, String message, boolean cancelable) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(this, title, message, true, cancelable);
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    // </editor-fold>
}
