package com.talnero.helpdesk.ui.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * A web view that edits rich text (HTML) in place: the page is one editable block holding the
 * content. Each edit comes back through a script bridge, so the view always knows the content the
 * user sees, and getContent hands that on.
 */
public class FSEditableWebView extends WebView {
    private String content = "";
    private int contentMinHeight;
    private OnContentChangeListener contentChangeListener;

    public interface ContentCallback {
        void onContent(String content);
    }

    public interface OnContentChangeListener {
        void onContentChanged(String content);
    }

    public FSEditableWebView(Context context) {
        super(context);
        addBridge();
    }

    public FSEditableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addBridge();
    }

    @SuppressLint("JavascriptInterface")
    private void addBridge() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "EditorBridge");
    }

    /** The smallest height of the editable block, in pixels; applies from the next setContent. */
    public void setContentMinHeight(int pixels) {
        this.contentMinHeight = pixels;
    }

    public void setOnContentChangeListener(OnContentChangeListener listener) {
        this.contentChangeListener = listener;
    }

    public void setContent(String html) {
        content = html != null ? html : "";
        float density = getResources().getDisplayMetrics().density;
        int minHeight = density > 0 ? Math.round(contentMinHeight / density) : contentMinHeight;
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"margin:0\">"
                + "<div id=\"editor\" contenteditable=\"true\" style=\"min-height:" + minHeight + "px;outline:none\""
                + " oninput=\"EditorBridge.onInput(this.innerHTML)\">" + content + "</div></body></html>";
        loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    public void getContent(ContentCallback callback) {
        callback.onContent(content);
    }

    private void onEdited(String html) {
        content = html != null ? html : "";
        if (contentChangeListener != null) {
            contentChangeListener.onContentChanged(content);
        }
    }

    private final class Bridge {
        @JavascriptInterface
        public void onInput(String html) {
            post(() -> onEdited(html));
        }
    }
}
