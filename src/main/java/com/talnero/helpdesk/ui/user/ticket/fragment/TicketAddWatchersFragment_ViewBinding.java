/*
 * Binds the add watchers fragment's root, search box, list and add button to its fields. It sends
 * taps on the add and cancel buttons to onAddAsWatcherClicked and onCancelClicked. unbind may run
 * once; it nulls the fields and removes both listeners.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

/** Fills the add watchers sheet's view fields from its layout and hands its buttons' taps to it. */
public class TicketAddWatchersFragment_ViewBinding implements Unbinder {
    private TicketAddWatchersFragment target;
    /**
     * Same view as bAddAsWatchers, held again so its listener can be removed.
     */
    private View add;
    private View cancel;

    public TicketAddWatchersFragment_ViewBinding(TicketAddWatchersFragment target, View source) {
        this.target = target;
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.rvAddedWatchers = Utils.findRequiredViewAsType(source, R.id.rv_added_watchers, "field 'rvAddedWatchers'", RecyclerView.class);
        target.bAddAsWatchers = Utils.findRequiredViewAsType(source, R.id.b_add_as_watchers, "field 'bAddAsWatchers'", Button.class);
        // The required lookup of this id just above has already thrown if the view were missing,
        // so this lookup finds it.
        add = source.findViewById(R.id.b_add_as_watchers);
        add.setOnClickListener(v -> target.onAddAsWatcherClicked());
        cancel = Utils.findRequiredView(source, R.id.b_cancel, "method 'onCancelClicked'");
        cancel.setOnClickListener(v -> target.onCancelClicked());
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.vgRoot = null;
        target.searchEt = null;
        target.rvAddedWatchers = null;
        target.bAddAsWatchers = null;
        // The listeners are removed before the references are dropped, so the buttons stop calling
        // into the fragment.
        add.setOnClickListener(null);
        cancel.setOnClickListener(null);
        add = null;
        cancel = null;
        target = null;
    }
}
