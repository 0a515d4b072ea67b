/*
 * Binds the template chooser fragment to its inflated layout. The constructor looks up six
 * required views by id, stores them in the fragment's fields, and sends the cancel view's taps to
 * onCancelClicked. unbind undoes this exactly once: it nulls those fields and detaches the click
 * listener. Because each lookup is a required one, an id missing from the layout makes binding
 * fail with a message that names the field.
 */
package com.talnero.helpdesk.ui.user.formtemplate.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/** Finds the template chooser's views, sets its fields and forwards the cancel tap. */
public class FormTemplateWithWsChooserFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private FormTemplateWithWsChooserFragment target;
    /**
     * Kept so unbind can remove the click listener that the constructor put on this view.
     */
    private View cancelView;

    @UiThread
    public FormTemplateWithWsChooserFragment_ViewBinding(final FormTemplateWithWsChooserFragment target, View source) {
        this.target = target;
        // One lookup serves both the cancel field and the click binding, so both refer to the same
        // view.
        View view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        // The debouncing listener collapses rapid repeated taps, so a quick double tap does not
        // run onCancelClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
        target.svSearch = Utils.findRequiredViewAsType(source, R.id.svSearch, "field 'svSearch'", SearchView.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress_bar, "field 'pbProgress'", ProgressBar.class);
        target.rvTemplates = Utils.findRequiredViewAsType(source, R.id.rvTemplates, "field 'rvTemplates'", FSRecyclerView.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first while the fragment's fields are
        // still reachable.
        FormTemplateWithWsChooserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cancel = null;
        target.svSearch = null;
        target.vgEmptyViewContainer = null;
        target.pbProgress = null;
        target.rvTemplates = null;
        target.vgRoot = null;
        // Removing the listener drops the anonymous class's reference to the fragment after
        // unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
