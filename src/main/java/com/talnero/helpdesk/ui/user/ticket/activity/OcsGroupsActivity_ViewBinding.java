/*
 * Wires the on-call groups activity to its layout: the constructor finds the root, the empty-view
 * container and the groups list, stores them in the activity, and routes cancel taps to
 * onCancelClicked. A missing view or a wrong type makes the lookup throw, and unbind may run only
 * once before it removes the cancel listener.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/** Fills the on-call groups screen's view fields from its layout and hands the close tap to it. */
public class OcsGroupsActivity_ViewBinding implements Unbinder {
    private OcsGroupsActivity target;
    private View cancel;

    public OcsGroupsActivity_ViewBinding(OcsGroupsActivity target, View source) {
        this.target = target;
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
        // The view under this id must be an FSRecyclerView, or the type check fails.
        target.ocsGroups = Utils.findRequiredViewAsType(source, R.id.ocsGroups, "field 'ocsGroups'", FSRecyclerView.class);
        cancel = Utils.findRequiredView(source, R.id.ibCancel, "method 'onCancelClicked'");
        cancel.setOnClickListener(v -> target.onCancelClicked());
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        cancel.setOnClickListener(null);
        cancel = null;
        target = null;
    }
}
