package uiutils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import logging.Logger;

/**
 * util.ScreenUtils under the name that the uiutils package's callers import, with the HTML
 * document helpers of the detail pages.
 */
public class ScreenUtils extends util.ScreenUtils {

    protected ScreenUtils() {
    }

    /** A whole HTML document: the doc type, the styles (common, extra, theme) in its head, the body. */
    public static String buildHtmlDocument(String docType, String commonCss, String extraCss, String themeCss, String body) {
        return docType + "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>"
                + commonCss + extraCss + themeCss + "</style></head><body>" + (body == null ? "" : body) + "</body></html>";
    }

    /** The text of an asset of the app; an asset that can't be read gives no text. */
    public static String readAssetFile(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Logger.logException(ScreenUtils.class.getName(), e);
            return "";
        }
    }
}
