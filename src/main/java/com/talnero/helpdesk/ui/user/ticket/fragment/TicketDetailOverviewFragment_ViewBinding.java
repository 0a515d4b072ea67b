/*
 * Binds four views of the ticket detail page to the fragment's fields by required lookup: the
 * root, the list, and the content and progress containers. There are no click bindings. unbind
 * releases the views and may run only once.
 */
package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

/**
 * Binding for the ticket page's root, its list and its content and progress containers. It holds
 * the fragment until unbind.
 */
public class TicketDetailOverviewFragment_ViewBinding implements Unbinder {
    private TicketDetailOverviewFragment target;

    @UiThread
    public TicketDetailOverviewFragment_ViewBinding(TicketDetailOverviewFragment target, View source) {
        this.target = target;
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.ticket_detail_root, "field 'vgRoot'", ViewGroup.class);
        target.rvTicketDetail = Utils.findRequiredViewAsType(source, R.id.ticket_detail_list, "field 'rvTicketDetail'", RecyclerView.class);
        target.vgContentContainer = Utils.findRequiredViewAsType(source, R.id.ticket_detail_content, "field 'vgContentContainer'", ViewGroup.class);
        target.vgProgressContainer = Utils.findRequiredViewAsType(source, R.id.ticket_detail_progress, "field 'vgProgressContainer'", ViewGroup.class);
    }

    /**
     * A subclass of this binding that overrides unbind must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local and the field cleared first. The binding lets go of the fragment
        // before its fields are nulled, and a second call finds null and throws.
        TicketDetailOverviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgRoot = null;
        target.rvTicketDetail = null;
        target.vgContentContainer = null;
        target.vgProgressContainer = null;
    }
}
