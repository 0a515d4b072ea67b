/*
 * Binds the web_content layout: a LinearLayout root holding a header and a WebView. bind finds the
 * header by id and wraps it with ActionBarBinding.bind, then finds the WebView, throwing on
 * whichever is missing first. contentContainer is not looked up; it is the root itself. inflate
 * forwards to inflateWithParent with no parent, and both end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

/**
 * Web content binding for view with header and web view.
 */
public final class WebContentBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The same object as rootView; bind passes the root for both.
     */
    public final LinearLayout contentContainer;
    /**
     * A nested binding over a descendant of this tree.
     */
    public final ActionBarBinding header;
    public final WebView webView;

    private WebContentBinding(
            @NonNull LinearLayout rootView,
            @NonNull ActionBarBinding header,
            @NonNull LinearLayout contentContainer,
            @NonNull WebView webView
    ) {
        this.rootView = rootView;
        this.header = header;
        this.contentContainer = contentContainer;
        this.webView = webView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebContentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params from a container and unattached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static WebContentBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.web_content, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebContentBinding bind(@NonNull View rootView) {
        // The header is resolved and bound before the web view lookup. A missing header, or an
        // exception from the nested bind, stops bind before webContentWebView is checked.
        View headerView = ViewBindings.findChildViewById(rootView, R.id.webContentHeaderView);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.webContentHeaderView));
        }
        ActionBarBinding header = ActionBarBinding.bind(headerView);

        WebView webView = ViewBindings.findChildViewById(rootView, R.id.webContentWebView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.webContentWebView));
        }

        // The root is cast twice, for rootView and for contentContainer; it must be a
        // LinearLayout.
        return new WebContentBinding(
                (LinearLayout) rootView,
                header,
                (LinearLayout) rootView,
                webView
        );
    }
}
