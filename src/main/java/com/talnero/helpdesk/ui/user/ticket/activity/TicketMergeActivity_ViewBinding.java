/*
 * Connects the merge activity's fields and click handlers to its views. The constructor looks up
 * the root, list, merge button and title by id, throwing through Utils when a view is missing or
 * has the wrong type. It then attaches debouncing click listeners that call onMergeTicketsClicked
 * and onCancelClicked. unbind nulls the fields, removes both listeners and throws
 * IllegalStateException if it is called a second time.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

public class TicketMergeActivity_ViewBinding implements Unbinder {
    private TicketMergeActivity target;

    /**
     * Kept only so unbind can detach the listeners from the merge and cancel buttons.
     */
    private View viewMergeTickets;
    private View viewCancel;

    @UiThread
    public TicketMergeActivity_ViewBinding(final TicketMergeActivity target, View source) {
        this.target = target;

        View view;
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        target.rvMergeTickets = Utils.findRequiredViewAsType(source, R.id.rv_merge_tickets, "field 'rvMergeTickets'", RecyclerView.class);
        // The merge button is fetched once as a plain View so that it serves both as the bound
        // field and as the click target.
        view = Utils.findRequiredView(source, R.id.b_merge_tickets, "field 'bMergeTickets' and method 'onMergeTicketsClicked'");
        target.bMergeTickets = Utils.castView(view, R.id.b_merge_tickets, "field 'bMergeTickets'", Button.class);
        viewMergeTickets = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onMergeTicketsClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The cancel button has no field on the activity; only its click is wired.
        view = Utils.findRequiredView(source, R.id.b_cancel, "method 'onCancelClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TicketMergeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vgRoot = null;
        target.rvMergeTickets = null;
        target.bMergeTickets = null;
        target.tvTitle = null;

        // Removing the listeners stops the buttons from calling into an activity whose bound
        // fields are now null.
        viewMergeTickets.setOnClickListener(null);
        viewMergeTickets = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
