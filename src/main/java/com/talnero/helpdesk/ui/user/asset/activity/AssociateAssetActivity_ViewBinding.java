/*
 * Binds AssociateAssetActivity's root layout, toolbar, recycler view, associate button and
 * progress bar to views in a given tree, and routes the button's clicks to
 * onAssociateAssetClicked. unbind clears those fields and the click listener, and it may run only
 * once.
 */
package com.talnero.helpdesk.ui.user.asset.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

public class AssociateAssetActivity_ViewBinding implements Unbinder {
  private AssociateAssetActivity target;

  private View associateAssetView;

  @UiThread
  public AssociateAssetActivity_ViewBinding(final AssociateAssetActivity target, View source) {
    this.target = target;

    View view;
    target.vgRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vgRoot, "field 'vgRoot'", ViewGroup.class);
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvAssociateAssetList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvAssociateAssetList, "field 'rvAssociateAssetList'", FSRecyclerView.class);
    // The button is first found as a plain View, so that one reference can carry the click
    // listener and be cleared in unbind. castView then checks its type before the field is
    // assigned.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.bAssociateAsset, "field 'bAssociateAsset' and method 'onAssociateAssetClicked'");
    target.bAssociateAsset = butterknife.internal.Utils.castView(view, R.id.bAssociateAsset, "field 'bAssociateAsset'", Button.class);
    associateAssetView = view;
    // The debouncing listener ignores repeat taps that arrive before the first one is processed,
    // so a quick double tap calls onAssociateAssetClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAssociateAssetClicked();
      }
    });
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AssociateAssetActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgRoot = null;
    target.toolbar = null;
    target.rvAssociateAssetList = null;
    target.bAssociateAsset = null;
    target.progressBar = null;

    // Removing the listener drops the button's hold on the listener, which captures target, so the
    // activity can no longer be reached through the button.
    associateAssetView.setOnClickListener(null);
    associateAssetView = null;
  }
}
