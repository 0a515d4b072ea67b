package com.talnero.helpdesk.ui.user.ticket.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/**
 * Fills the associated assets list's view field from its layout. The fragment's annotation names
 * an id of a resource type this build's ids don't have; the list is the one of its layout.
 */
public class AssociatedAssetsListFragment_ViewBinding implements Unbinder {
    private AssociatedAssetsListFragment target;

    public AssociatedAssetsListFragment_ViewBinding(AssociatedAssetsListFragment target, View source) {
        this.target = target;
        target.rvAssociatedAssets = Utils.findRequiredViewAsType(source, R.id.rv_associated_assets, "field 'rvAssociatedAssets'", FSRecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rvAssociatedAssets = null;
        target = null;
    }
}
