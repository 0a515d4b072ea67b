package html;

import android.text.Html;
import android.text.Spanned;

/** Conversions between the HTML a rich text field stores and the styled text it edits. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    /** The HTML of styled text. */
    public static String fromHtml(Spanned styled) {
        return Html.toHtml(styled, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim();
    }

    /** Styled text for stored HTML. */
    public static Spanned toHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
    }
}
