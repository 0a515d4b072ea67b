/*
 * Gives uiutils.ScreenUtils' HTML document and asset reading helpers shorter names, passing every
 * argument through unchanged.
 */
package uihelpers;

import android.content.Context;

/**
 * uiutils.ScreenUtils under the name that the uihelpers package's callers import.
 */
public class ScreenUtils extends uiutils.ScreenUtils {

    protected ScreenUtils() {
    }

    /**
     * The arguments go in the same order to buildHtmlDocument.
     */
    public static String buildHtml(String docType, String commonCss, String extraCss, String themeCss, String body) {
        return buildHtmlDocument(docType, commonCss, extraCss, themeCss, body);
    }

    public static String readAsset(Context context, String path) {
        return readAssetFile(context, path);
    }
}
