/*
 * Connects the create-edit activity's root view group and toolbar fields to their views by id when
 * constructed, throwing through Utils if either view is missing or has another type. unbind nulls
 * both fields again, and a second unbind throws IllegalStateException because the first one clears
 * the target reference.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;

public class TicketCreateEditActivity_ViewBinding implements Unbinder {
    private TicketCreateEditActivity target;

    @UiThread
    public TicketCreateEditActivity_ViewBinding(TicketCreateEditActivity target, View source) {
        this.target = target;

        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        TicketCreateEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vgRoot = null;
        target.toolbar = null;
    }
}
