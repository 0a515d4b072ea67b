/*
 * Assigns the asset list screen's views to AssetFragment fields and routes taps on the add button,
 * the scan button and the filter row to the fragment's handlers. The constructor finds ten views.
 * It also keeps each clickable view in a field of its own, so unbind can still remove that view's
 * listener after the fragment's fields are nulled. unbind clears the fragment's view fields first
 * and then detaches the three listeners. Calling unbind twice throws.
 */
package com.talnero.helpdesk.ui.user.asset.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

/** Binds the asset list's views and its add, scan and filter taps; unbind reverses both. */
public class AssetFragment_ViewBinding implements Unbinder {
    private AssetFragment target;
    /**
     * Kept apart from the fragment's fields because unbind nulls those fields before it removes
     * listeners.
     */
    private View addView;
    private View scanView;
    private View filterView;

    @UiThread
    public AssetFragment_ViewBinding(final AssetFragment target, View source) {
        this.target = target;
        target.fabAddAsset = Utils.findRequiredViewAsType(source, R.id.fab_add_asset, "field 'fabAddAsset'", FloatingActionButton.class);
        target.fabScanAsset = Utils.findRequiredViewAsType(source, R.id.fab_scan_asset, "field 'fabScanAsset'", FloatingActionButton.class);
        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'fabMenu'", FloatingActionMenu.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvAssets = Utils.findRequiredViewAsType(source, R.id.rv_assets, "field 'rvAssets'", FSRecyclerView.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_view_container, "field 'vgEmptyViewContainer'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
        // findRequiredView returns a plain View with no cast, since this view is used only for its
        // click and its field.
        target.filterLayout = Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'onFilterClicked'");
        addView = target.fabAddAsset;
        // DebouncingOnClickListener ignores further taps until the re-enable it posts after a
        // click has run. A fast double tap therefore reaches onAddAssetClicked once.
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // Calls the fragment captured by the constructor, not this.target. The listener
                // can therefore still reach the fragment until unbind removes it below.
                target.onAddAssetClicked();
            }
        });
        scanView = target.fabScanAsset;
        scanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onScanAssetClicked();
            }
        });
        filterView = target.filterLayout;
        filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onFilterClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared, so the field clearing below still has
        // the fragment.
        AssetFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.fabAddAsset = null;
        target.fabScanAsset = null;
        target.fabMenu = null;
        target.srlRefresh = null;
        target.rvAssets = null;
        target.vgRoot = null;
        target.vgEmptyViewContainer = null;
        target.toolbar = null;
        target.tvFilterName = null;
        target.filterLayout = null;
        // Listeners are removed through the saved views, because the fragment's matching fields
        // are already null at this point.
        addView.setOnClickListener(null);
        addView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        filterView.setOnClickListener(null);
        filterView = null;
    }
}
