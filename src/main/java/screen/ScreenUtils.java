package screen;

/**
 * util.ScreenUtils under the name that the screen package's callers import.
 */
public class ScreenUtils extends util.ScreenUtils {

    protected ScreenUtils() {
    }

    /** A whole HTML document: the doc type, the styles (common, extra, theme) in its head, the body. */
    public static String buildHtml(String docType, String commonCss, String extraCss, String themeCss, String body) {
        return uiutils.ScreenUtils.buildHtmlDocument(docType, commonCss, extraCss, themeCss, body);
    }

    /** The text of an asset of the app; an asset that can't be read gives no text. */
    public static String readAsset(android.content.Context context, String path) {
        return uiutils.ScreenUtils.readAssetFile(context, path);
    }
}
