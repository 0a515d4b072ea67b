/*
 * Binds the due date sheet's root and due dates list to its fields, and sends taps on cancel and
 * done to cancelClicked and doneClicked. unbind, allowed once, undoes both.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

/** Fills the due date sheet's view fields from its layout and hands its buttons' taps to it. */
public class TicketDueDateDialogFragment_ViewBinding implements Unbinder {
    private TicketDueDateDialogFragment target;
    /**
     * Held only so unbind can clear these two buttons' listeners.
     */
    private View cancel;
    private View done;

    public TicketDueDateDialogFragment_ViewBinding(TicketDueDateDialogFragment target, View source) {
        this.target = target;
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        target.rvDueDates = Utils.findRequiredViewAsType(source, R.id.rv_due_dates, "field 'rvDueDates'", RecyclerView.class);
        cancel = Utils.findRequiredView(source, R.id.b_cancel, "method 'cancelClicked'");
        cancel.setOnClickListener(v -> target.cancelClicked());
        done = Utils.findRequiredView(source, R.id.b_done, "method 'doneClicked'");
        done.setOnClickListener(v -> target.doneClicked());
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.vgRoot = null;
        target.rvDueDates = null;
        // The listeners are removed before the references are dropped; after this a tap no longer
        // reaches the fragment.
        cancel.setOnClickListener(null);
        done.setOnClickListener(null);
        cancel = null;
        done = null;
        // Cleared last; a later unbind finds it null and throws.
        target = null;
    }
}
