/*
 * Looks up the overdue list screen's views inside the given root and stores each one in the
 * matching field of the activity, so the activity can use them once its layout is set. Every
 * lookup is required: if an id is missing from the layout, or the view there has another type,
 * construction throws. unbind only drops this binder's reference to the activity and leaves the
 * activity's view fields set.
 */
package com.talnero.helpdesk.ui.user.todo.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/** Binds the overdue list's views. */
public class OverdueListActivity_ViewBinding implements Unbinder {
    private OverdueListActivity target;

    @UiThread
    public OverdueListActivity_ViewBinding(OverdueListActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvOverdue = Utils.findRequiredViewAsType(source, R.id.rvOverdue, "field 'rvOverdue'", FSRecyclerView.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // A second unbind call finds the reference already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
