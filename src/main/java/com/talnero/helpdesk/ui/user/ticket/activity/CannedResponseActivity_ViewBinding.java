/*
 * Binds CannedResponseActivity's view fields and cancel button from an inflated layout, and
 * releases the binding on unbind. The constructor looks up each required view, throwing if one is
 * absent or of the wrong type. It keeps the cancel button so unbind can remove its listener, and
 * unbind then drops the references and cannot run twice.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/** Fills the canned responses screen's view fields from its layout and hands the close tap to it. */
public class CannedResponseActivity_ViewBinding implements Unbinder {
    private CannedResponseActivity target;
    private View cancel;

    public CannedResponseActivity_ViewBinding(CannedResponseActivity target, View source) {
        this.target = target;
        // The text argument names the field in the exception raised when the view is missing from
        // the layout.
        target.vgRoot = Utils.findRequiredView(source, R.id.vgRoot, "field 'vgRoot'");
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        target.elvCannedResponse = Utils.findRequiredViewAsType(source, R.id.elvCannedResponse, "field 'elvCannedResponse'", FSRecyclerView.class);
        cancel = Utils.findRequiredView(source, R.id.ibCancel, "method 'onCancelClicked'");
        cancel.setOnClickListener(v -> target.onCancelClicked());
    }

    @Override
    public void unbind() {
        // A second unbind throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Removing the listener stops the button from calling back into the activity after unbind.
        cancel.setOnClickListener(null);
        cancel = null;
        target = null;
    }
}
