package util;

import android.text.Html;
import android.text.Spanned;

/** The HTML of edited text, and the styled text of stored HTML, under the names the note screen calls. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    public static String toHtml(Spanned text) {
        return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT);
    }
}
