/*
 * Turns HTML into compact styled text. Null HTML gives empty text, and images come from the given
 * getter.
 */
package uiutils;

import android.text.Html;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** HTML as styled text. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    public static Spanned fromHtml(String html, Html.ImageGetter imageGetter) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_COMPACT, imageGetter, null);
    }
}
