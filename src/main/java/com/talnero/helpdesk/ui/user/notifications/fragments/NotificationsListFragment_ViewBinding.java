/*
 * Looks up the five views a notifications list fragment uses inside its inflated layout, stores
 * them in the fragment's fields, and clears those fields again on unbind. The constructor runs on
 * the UI thread once the layout exists. Unbind may be called only once per binding, because the
 * held target is dropped on the first call.
 */
package com.talnero.helpdesk.ui.user.notifications.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSBackToTopLayout;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

import butterknife.internal.Utils;

public final class NotificationsListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled here; unbind sets this to null, which is how a second
     * unbind is detected.
     */
    private NotificationsListFragment target;

    @UiThread
    public NotificationsListFragment_ViewBinding(NotificationsListFragment notificationsListFragment, View view) {
        this.target = notificationsListFragment;
        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type, so a layout change fails at binding time rather than later.
        notificationsListFragment.vgRoot = Utils.findRequiredViewAsType(view, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
        notificationsListFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", FSRecyclerView.class);
        notificationsListFragment.srlRefresh = Utils.findRequiredViewAsType(view, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        notificationsListFragment.backToTop = Utils.findRequiredViewAsType(view, R.id.backToTop, "field 'backToTop'", FSBackToTopLayout.class);
        notificationsListFragment.vgEmptyViewContainer = Utils.findRequiredViewAsType(view, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        NotificationsListFragment notificationsListFragment = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // clearing nothing.
        if (notificationsListFragment != null) {
            this.target = null;
            notificationsListFragment.vgRoot = null;
            notificationsListFragment.recyclerView = null;
            notificationsListFragment.srlRefresh = null;
            notificationsListFragment.backToTop = null;
            notificationsListFragment.vgEmptyViewContainer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
