/*
 * Sets an AssociatedTicketsFragment's view fields from the given root with Butterknife; each
 * lookup throws when its id is missing or the view has another type. unbind releases only this
 * binding's reference to the fragment, and a second call throws.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/** Finds the tickets tab's views and sets its fields. */
public class AssociatedTicketsFragment_ViewBinding implements Unbinder {
    private AssociatedTicketsFragment target;

    @UiThread
    public AssociatedTicketsFragment_ViewBinding(AssociatedTicketsFragment target, View source) {
        this.target = target;

        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_associated_tickets, "field 'pbProgress'", ProgressBar.class);
        target.rvAssociatedTickets = Utils.findRequiredViewAsType(source, R.id.rv_associated_tickets, "field 'rvAssociatedTickets'", FSRecyclerView.class);
        target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_associated_tickets_filter_name, "field 'tvFilterName'", TextView.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vg_associated_tickets_empty, "field 'vgEmptyViewContainer'", ViewGroup.class);
        target.vgFilterLayout = Utils.findRequiredViewAsType(source, R.id.vg_associated_tickets_filter, "field 'vgFilterLayout'", LinearLayout.class);
        // Looked up without a cast, so the field takes the plain View.
        target.vgRoot = Utils.findRequiredView(source, R.id.vg_associated_tickets_root, "field 'vgRoot'");
    }

    @Override
    public void unbind() {
        AssociatedTicketsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment's view fields stay set; only this binding lets go of the fragment.
        this.target = null;
    }
}
