/*
 * Connects the properties activity's four view fields and a click handler to views of the inflated
 * layout, and clears them again. The constructor looks up each id, throwing when a required view
 * is missing. It routes taps on llTicketLinkedTo through ButterKnife's DebouncingOnClickListener
 * to onTicketLinkedToClicked. unbind clears the fields and removes that listener.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

public class TicketBulkCloseFailedTicketPropertiesActivity_ViewBinding implements Unbinder {
    private TicketBulkCloseFailedTicketPropertiesActivity activity;
    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View ticketLinkedView;

    @UiThread
    public TicketBulkCloseFailedTicketPropertiesActivity_ViewBinding(TicketBulkCloseFailedTicketPropertiesActivity activity, View view) {
        this.activity = activity;

        activity.vgRoot = Utils.findRequiredView(view, R.id.vgRoot, "field 'vgRoot'");
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        activity.tvTicketDisplayId = Utils.findRequiredViewAsType(view, R.id.tvTicketId, "field 'tvTicketDisplayId'", TextView.class);
        activity.pbProgress = Utils.findRequiredViewAsType(view, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        // The parameter view is reused for the clickable view, because the root is no longer
        // needed after the field lookups.
        view = Utils.findRequiredView(view, R.id.llTicketLinkedTo, "method 'onTicketLinkedToClicked'");
        ticketLinkedView = view;
        // The debouncing listener drops a tap that arrives while an earlier one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onTicketLinkedToClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the activity reference is cleared on the first call.
        TicketBulkCloseFailedTicketPropertiesActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.vgRoot = null;
        activity.toolbar = null;
        activity.tvTicketDisplayId = null;
        activity.pbProgress = null;

        // Removing the listener ends the view's reference to the activity held by the anonymous
        // listener.
        ticketLinkedView.setOnClickListener(null);
        ticketLinkedView = null;
    }
}
