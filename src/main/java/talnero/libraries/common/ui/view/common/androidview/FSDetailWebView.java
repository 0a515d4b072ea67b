package talnero.libraries.common.ui.view.common.androidview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view that shows a record's full HTML (a catalog item's description) in detail pages. */
public class FSDetailWebView extends WebView {
    public FSDetailWebView(Context context) {
        super(context);
    }

    public FSDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
