package snackbar;

import android.view.View;

/**
 * app.widget.SnackbarBuilder under the name that the snackbar package's callers import.
 */
public class SnackbarBuilder extends app.widget.SnackbarBuilder {

    public SnackbarBuilder(View view, String text) {
        super(view, text);
    }
}
