package uihelpers;

import android.content.Context;
import android.widget.Toast;

/** The form helpers under the name the solution search imports: a short message over the screen. */
public final class FormFieldView {
    private FormFieldView() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void openUrl(Context context, String url) {
        util.LinkUtils.openUrl(context, url);
    }
}
