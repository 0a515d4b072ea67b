package webviewsetup;

import android.webkit.WebView;

/** webview.WebViewConfigurator under the name the ticket rows import. */
public final class WebViewConfigurator {
    private WebViewConfigurator() {
    }

    public static void configure(WebView webView) {
        webview.WebViewConfigurator.configure(webView);
    }
}
