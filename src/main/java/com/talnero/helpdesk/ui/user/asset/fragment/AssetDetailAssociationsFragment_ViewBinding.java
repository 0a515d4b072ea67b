/*
 * Binds AssetDetailAssociationsFragment to its inflated layout. Seven required views are assigned
 * to the fragment's fields by id. The associate-asset view has no field of its own and gets a
 * click listener that calls onAssociateAssetClicked. The fragment keeps the Unbinder returned by
 * ButterKnife.bind in onCreateView, and onDestroyView calls unbind, which nulls the fields and the
 * listener so the old view tree is not held.
 */
package com.talnero.helpdesk.ui.user.asset.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

public class AssetDetailAssociationsFragment_ViewBinding implements Unbinder {
    private AssetDetailAssociationsFragment target;

    private View viewAssociateAsset;

    @UiThread
    public AssetDetailAssociationsFragment_ViewBinding(AssetDetailAssociationsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, so a layout change that drops one of these ids fails at bind time.
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvAssociations = Utils.findRequiredViewAsType(source, R.id.rvAssociations, "field 'rvAssociations'", FSRecyclerView.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
        target.associateAssetFabContainer = Utils.findRequiredViewAsType(source, R.id.associateAssetFabContainer, "field 'associateAssetFabContainer'", LinearLayout.class);
        target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tvFilterName, "field 'tvFilterName'", TextView.class);
        target.vgFilterLayout = Utils.findRequiredViewAsType(source, R.id.vgFilterLayout, "field 'vgFilterLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.associateAssetView, "method 'onAssociateAssetClicked'");
        // The view is kept in a field only so that unbind can remove its listener.
        viewAssociateAsset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAssociateAssetClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AssetDetailAssociationsFragment target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgRoot = null;
        target.srlRefresh = null;
        target.rvAssociations = null;
        target.vgEmptyViewContainer = null;
        target.associateAssetFabContainer = null;
        target.tvFilterName = null;
        target.vgFilterLayout = null;

        viewAssociateAsset.setOnClickListener(null);
        viewAssociateAsset = null;
    }
}
