package helpers;

import android.text.Html;

/** The text an HTML fragment shows, without its markup. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    public static CharSequence toPlainText(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
