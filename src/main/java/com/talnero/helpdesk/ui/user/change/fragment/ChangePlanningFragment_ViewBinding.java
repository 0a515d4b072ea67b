/*
 * Finds the planning fragment's plan holder and root views by id in the given view and stores them
 * in its fields; unbind clears those fields and the target.
 */
package com.talnero.helpdesk.ui.user.change.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;

import butterknife.internal.Utils;

/** Binds the planning fragment's root and the holder of its plans. */
public final class ChangePlanningFragment_ViewBinding implements Unbinder {
    private ChangePlanningFragment target;

    @UiThread
    public ChangePlanningFragment_ViewBinding(ChangePlanningFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // names the field in its message.
        target.vgPlanHolder = Utils.findRequiredViewAsType(source, R.id.vgPlanHolder, "field 'vgPlanHolder'", ViewGroup.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // A second unbind fails instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vgPlanHolder = null;
        target.vgRoot = null;
        target = null;
    }
}
