package webviews;

import android.webkit.WebView;

/** webview.WebViewConfigurator under the package the plan edit screen names. */
public final class WebViewConfigurator {
    private WebViewConfigurator() {
    }

    public static void configure(WebView webView) {
        webview.WebViewConfigurator.configure(webView);
    }
}
