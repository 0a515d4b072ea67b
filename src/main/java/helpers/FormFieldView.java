package helpers;

import android.content.Context;

/** Opens a link tapped in a form's rich text. */
public final class FormFieldView {
    private FormFieldView() {
    }

    public static void openUrl(Context context, String url) {
        util.LinkUtils.openUrl(context, url);
    }
}
