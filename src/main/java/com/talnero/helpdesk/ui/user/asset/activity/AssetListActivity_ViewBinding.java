/*
 * Binds AssetListActivity's recycler view, root layout and toolbar fields to views found in a
 * given view tree, and clears them again on unbind.
 */
package com.talnero.helpdesk.ui.user.asset.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

public class AssetListActivity_ViewBinding implements Unbinder {
  private AssetListActivity target;

  @UiThread
  public AssetListActivity_ViewBinding(AssetListActivity target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the id is missing or the view has another
    // type.
    target.rvAssetList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvAssetList, "field 'rvAssetList'", FSRecyclerView.class);
    target.vgRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AssetListActivity target = this.target;
    // Unbinding works once only. target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAssetList = null;
    target.vgRoot = null;
    target.toolbar = null;
  }
}
