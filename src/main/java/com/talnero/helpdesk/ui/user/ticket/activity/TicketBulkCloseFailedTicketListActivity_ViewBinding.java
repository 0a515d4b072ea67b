/*
 * Connects the list activity's five view fields to views of the inflated layout, and clears them
 * again. The constructor looks up each id with ButterKnife's Utils, which throws when a required
 * view is missing. unbind nulls the same fields.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

public class TicketBulkCloseFailedTicketListActivity_ViewBinding implements Unbinder {
    private TicketBulkCloseFailedTicketListActivity activity;

    @UiThread
    public TicketBulkCloseFailedTicketListActivity_ViewBinding(TicketBulkCloseFailedTicketListActivity activity, View view) {
        this.activity = activity;

        // vgRoot needs no type check, so it uses findRequiredView, while the other four are also
        // cast to their declared types.
        activity.vgRoot = Utils.findRequiredView(view, R.id.vgRoot, "field 'vgRoot'");
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        activity.pbProgress = Utils.findRequiredViewAsType(view, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        activity.rvTickets = Utils.findRequiredViewAsType(view, R.id.rvTickets, "field 'rvTickets'", FSRecyclerView.class);
        activity.vgEmptyViewContainer = Utils.findRequiredViewAsType(view, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the reference be cleared first; a second unbind then throws instead
        // of silently nulling fields again.
        TicketBulkCloseFailedTicketListActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // Nulling the fields keeps the activity from holding views after onMAMDestroy has unbound
        // them.
        activity.vgRoot = null;
        activity.toolbar = null;
        activity.pbProgress = null;
        activity.rvTickets = null;
        activity.vgEmptyViewContainer = null;
    }
}
