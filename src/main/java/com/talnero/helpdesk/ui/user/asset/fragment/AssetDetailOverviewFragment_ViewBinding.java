/*
 * Connects AssetDetailOverviewFragment's annotated view fields to an inflated layout. The
 * constructor looks up each required view by id in the source view and stores it in the matching
 * field on the fragment. unbind sets those fields back to null and can run only once per binding.
 */
package com.talnero.helpdesk.ui.user.asset.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

public class AssetDetailOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AssetDetailOverviewFragment target;

  @UiThread
  public AssetDetailOverviewFragment_ViewBinding(AssetDetailOverviewFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws when the id is missing from the layout or the view has
    // another type, naming the field in the message.
    target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_root, "field 'vgRoot'", ViewGroup.class);
    target.rvAssetItems = Utils.findRequiredViewAsType(source, R.id.rv_asset_items, "field 'rvAssetItems'", FSRecyclerView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.usedBy = Utils.findRequiredViewAsType(source, R.id.tv_used_by, "field 'usedBy'", TextView.class);
    target.usedByViewHolder = Utils.findRequiredViewAsType(source, R.id.cl_used_by_view_holder, "field 'usedByViewHolder'", ConstraintLayout.class);
    target.usedByIcon = Utils.findRequiredViewAsType(source, R.id.ua_v_used_by, "field 'usedByIcon'", UserAvatarView.class);
    target.managedBy = Utils.findRequiredViewAsType(source, R.id.tv_managed_by, "field 'managedBy'", TextView.class);
    target.managedByViewHolder = Utils.findRequiredViewAsType(source, R.id.cl_managed_by_view_holder, "field 'managedByViewHolder'", ConstraintLayout.class);
    target.managedByIcon = Utils.findRequiredViewAsType(source, R.id.ua_v_managed_by, "field 'managedByIcon'", UserAvatarView.class);
  }

  @Override
  public void unbind() {
    AssetDetailOverviewFragment target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.vgRoot = null;
    target.rvAssetItems = null;
    target.pbProgress = null;
    target.usedBy = null;
    target.usedByViewHolder = null;
    target.usedByIcon = null;
    target.managedBy = null;
    target.managedByViewHolder = null;
    target.managedByIcon = null;
  }
}
