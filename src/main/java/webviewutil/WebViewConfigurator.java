package webviewutil;

import android.webkit.WebView;

/** webview.WebViewConfigurator under the name these screens import. */
public final class WebViewConfigurator {
    private WebViewConfigurator() {
    }

    public static void configure(WebView webView) {
        webview.WebViewConfigurator.configure(webView);
    }
}
