/*
 * Binds the related tickets fragment's views. The constructor looks up each required view by id,
 * stores it in the fragment's fields and routes the selector's tap to onRelatedTicketsTabClicked.
 * unbind may run only once; it nulls those fields and removes the listener, so the fragment no
 * longer holds the views.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/** Fills the related tickets list's view fields from its layout and hands the relation selector's taps to it. */
public class RelatedTicketsFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind is detected and refused.
     */
    private RelatedTicketsFragment target;
    /**
     * Kept only so unbind can remove its click listener.
     */
    private View selector;

    public RelatedTicketsFragment_ViewBinding(RelatedTicketsFragment target, View source) {
        this.target = target;
        // A required lookup throws when the layout has no view of that id or the view is of
        // another type. The quoted text names the field in that error.
        target.rvRelatedTickets = Utils.findRequiredViewAsType(source, R.id.rv_related_tickets, "field 'rvRelatedTickets'", FSRecyclerView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_view_container, "field 'vgEmptyViewContainer'", ViewGroup.class);
        target.tvRelatedTicketsSelector = Utils.findRequiredViewAsType(source, R.id.tv_related_tickets_selector, "field 'tvRelatedTicketsSelector'", TextView.class);
        target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", ImageView.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        // This view has no field in the fragment; it is found only to receive the tap.
        selector = Utils.findRequiredView(source, R.id.vg_related_tickets_selector, "method 'onRelatedTicketsTabClicked'");
        selector.setOnClickListener(v -> target.onRelatedTicketsTabClicked());
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rvRelatedTickets = null;
        target.pbProgress = null;
        target.vgEmptyViewContainer = null;
        target.tvRelatedTicketsSelector = null;
        target.ivDownArrow = null;
        target.vgRoot = null;
        selector.setOnClickListener(null);
        selector = null;
        target = null;
    }
}
