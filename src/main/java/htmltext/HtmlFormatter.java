package htmltext;

import android.text.Html;

/** A string resource written in HTML as plain text. */
public final class HtmlFormatter {
    public static final HtmlFormatter INSTANCE = new HtmlFormatter();

    private HtmlFormatter() {
    }

    public String format(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString();
    }
}
