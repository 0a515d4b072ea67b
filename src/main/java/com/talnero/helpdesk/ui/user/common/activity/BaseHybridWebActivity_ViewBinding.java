package com.talnero.helpdesk.ui.user.common.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

/**
 * Looks up the hybrid web screen's views by id. Its fields are non-null Kotlin properties, so
 * unbind only lets go of the screen.
 */
public class BaseHybridWebActivity_ViewBinding implements Unbinder {
    private BaseHybridWebActivity target;

    @UiThread
    public BaseHybridWebActivity_ViewBinding(BaseHybridWebActivity target, View source) {
        this.target = target;

        target.setToolbar(Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class));
        target.setVgRoot(Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class));
        target.setWebView(Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class));
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
