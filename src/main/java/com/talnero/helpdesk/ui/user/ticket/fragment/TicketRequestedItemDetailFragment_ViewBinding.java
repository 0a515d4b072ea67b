/*
 * The constructor sets two required view fields and gives the close icon a listener that calls
 * onCancelClicked. unbind undoes both. The icon is kept in a field only so unbind can remove that
 * listener.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

/** Finds the requested item sheet's views, sets its fields and joins its close button. */
public class TicketRequestedItemDetailFragment_ViewBinding implements Unbinder {
    private TicketRequestedItemDetailFragment target;
    private View cancelIcon;

    @UiThread
    public TicketRequestedItemDetailFragment_ViewBinding(TicketRequestedItemDetailFragment target, View source) {
        this.target = target;

        target.rvRequestedItemDetail = Utils.findRequiredViewAsType(source, R.id.ticket_requested_item_list, "field 'rvRequestedItemDetail'", RecyclerView.class);
        target.ticketReqItemProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'ticketReqItemProgressBar'", ProgressBar.class);
        cancelIcon = Utils.findRequiredView(source, R.id.cancel_icon, "method 'onCancelClicked'");
        // The lambda holds target, so taps keep reaching the fragment until unbind clears the
        // listener.
        cancelIcon.setOnClickListener(view -> target.onCancelClicked());
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is nulled first, so a second unbind sees null
        // and throws.
        TicketRequestedItemDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvRequestedItemDetail = null;
        target.ticketReqItemProgressBar = null;
        cancelIcon.setOnClickListener(null);
        cancelIcon = null;
    }
}
