/*
 * Wires an AssociateTicketsFragment to its layout with Butterknife. The constructor looks up each
 * required view in source, casts it into the fragment's field, and hooks the associate button and
 * the cancel text to the fragment's handlers. unbind undoes this once, nulling the fields and
 * removing both click listeners, and throws when called again. The constructor needs an inflated
 * layout, since any missing id makes a lookup throw.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/** Finds the ticket picker's views, sets its fields and forwards the associate and cancel taps. */
public class AssociateTicketsFragment_ViewBinding implements Unbinder {
    private AssociateTicketsFragment target;
    /**
     * Kept so unbind can remove the listeners after the fragment's fields are nulled.
     */
    private View associateView;
    private View cancelView;

    @UiThread
    public AssociateTicketsFragment_ViewBinding(final AssociateTicketsFragment target, View source) {
        this.target = target;
        View view;
        // Throws when the id isn't in source; the string names the field and method for that error
        // message.
        view = Utils.findRequiredView(source, R.id.b_associate_tickets, "field 'bAssociateTickets' and method 'onAssociateTicketsClicked'");
        target.bAssociateTickets = Utils.castView(view, R.id.b_associate_tickets, "field 'bAssociateTickets'", Button.class);
        associateView = view;
        // Butterknife's debouncing listener drops taps that arrive in quick succession after one
        // it handled, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAssociateTicketsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_associate_tickets_cancel, "field 'cancel' and method 'onCancelClicked'");
        target.cancel = Utils.castView(view, R.id.tv_associate_tickets_cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
        // These views take no taps, so they are only looked up and cast.
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_associate_tickets, "field 'pbProgress'", ProgressBar.class);
        target.rvTickets = Utils.findRequiredViewAsType(source, R.id.rv_associate_tickets, "field 'rvTickets'", FSRecyclerView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_associate_tickets_search, "field 'searchEt'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_associate_tickets_title, "field 'title'", TextView.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vg_associate_tickets_empty, "field 'vgEmptyViewContainer'", ViewGroup.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_associate_tickets_root, "field 'vgRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AssociateTicketsFragment target = this.target;
        // A second call fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.bAssociateTickets = null;
        target.cancel = null;
        target.pbProgress = null;
        target.rvTickets = null;
        target.searchEt = null;
        target.title = null;
        target.vgEmptyViewContainer = null;
        target.vgRoot = null;

        // The listeners come off last, through the saved views, since the fragment's fields are
        // already null.
        associateView.setOnClickListener(null);
        associateView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
