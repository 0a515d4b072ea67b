/*
 * Holds the ButterKnife binding for ServiceCatalogRequestItemActivity. The constructor looks up
 * each @BindView field by id in the source view, failing on a missing id or a wrong type, and
 * wires the show-more link and the request button to their @OnClick methods. unbind clears every
 * bound field and both click listeners, and it may run only once. ButterKnife.bind returns this
 * object, and the activity keeps it as its Unbinder and calls unbind in onMAMDestroy.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import vendor.httpclient.FDNetworkImageView;
import com.talnero.helpdesk.R;

import talnero.libraries.common.ui.view.common.androidview.FSDetailWebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ServiceCatalogRequestItemActivity_ViewBinding implements Unbinder {

  private ServiceCatalogRequestItemActivity target;

  /**
   * Kept only so that unbind can detach the request button's click listener.
   */
  private View viewRequest;

  private View viewShowMoreLess;

  @UiThread
  public ServiceCatalogRequestItemActivity_ViewBinding(final ServiceCatalogRequestItemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted text names the field in that error.
    target.vgRoot = Utils.findRequiredViewAsType(source, R.id.activity_service_catalog_request_item_vg_root, "field 'vgRoot'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_service_catalog_request_item_toolbar, "field 'toolbar'", Toolbar.class);
    target.vgItemContainer = Utils.findRequiredViewAsType(source, R.id.layout_service_catalog_request_item_vg_item_container, "field 'vgItemContainer'", ViewGroup.class);
    target.svItemDetail = Utils.findRequiredViewAsType(source, R.id.layout_service_catalog_request_item_sv_item_detail, "field 'svItemDetail'", ScrollView.class);
    target.nivIcon = Utils.findRequiredViewAsType(source, R.id.layout_service_catalog_request_item_niv_item_icon, "field 'nivIcon'", FDNetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.layout_service_catalog_request_item_tv_item_name, "field 'tvName'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.layout_service_catalog_request_item_tv_item_cost, "field 'tvCost'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.layout_service_catalog_request_item_tv_item_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.layout_service_catalog_request_item_tv_item_description, "field 'tvDescription'", TextView.class);
    target.wvDescription = Utils.findRequiredViewAsType(source, R.id.layout_service_catalog_request_item_wv_item_description, "field 'wvDescription'", FSDetailWebView.class);
    // A single lookup serves both the field and the click method, so castView checks the type as a
    // separate step.
    view = Utils.findRequiredView(source, R.id.layout_service_catalog_request_item_tv_item_more_less, "field 'tvShowMoreLess' and method 'onShowMoreLessClicked'");
    target.tvShowMoreLess = Utils.castView(view, R.id.layout_service_catalog_request_item_tv_item_more_less, "field 'tvShowMoreLess'", TextView.class);
    viewShowMoreLess = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMoreLessClicked();
      }
    });
    target.vgPrimaryFieldsHolder = Utils.findRequiredViewAsType(source, R.id.layout_service_catalog_request_item_vg_primary_fields, "field 'vgPrimaryFieldsHolder'", ViewGroup.class);
    target.vgAdditionalItemsContainer = Utils.findRequiredViewAsType(source, R.id.activity_service_catalog_additional_items_vg_custom_fields_container, "field 'vgAdditionalItemsContainer'", ViewGroup.class);
    target.vgAdditionalItemsHolder = Utils.findRequiredViewAsType(source, R.id.activity_service_catalog_additional_items_vg_custom_fields, "field 'vgAdditionalItemsHolder'", ViewGroup.class);
    target.vgAttachmentHolder = Utils.findRequiredViewAsType(source, R.id.activity_service_catalog_vg_attachments, "field 'vgAttachmentHolder'", ViewGroup.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.activity_service_catalog_request_item_indeterminate_bar, "field 'pbProgress'", ProgressBar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.activity_service_catalog_request_item_tv_hint, "field 'tvHint'", TextView.class);
    // The request button has no field; it is looked up only to attach onRequestClicked.
    view = Utils.findRequiredView(source, R.id.layout_service_catalog_request_item_btn_request, "method 'onRequestClicked'");
    viewRequest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceCatalogRequestItemActivity t = target;
    // A second unbind throws instead of silently doing nothing.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above trip on any later call.
    target = null;

    t.vgRoot = null;
    t.toolbar = null;
    t.vgItemContainer = null;
    t.svItemDetail = null;
    t.nivIcon = null;
    t.tvName = null;
    t.tvCost = null;
    t.tvDeliveryTime = null;
    t.tvDescription = null;
    t.wvDescription = null;
    t.tvShowMoreLess = null;
    t.vgPrimaryFieldsHolder = null;
    t.vgAdditionalItemsContainer = null;
    t.vgAdditionalItemsHolder = null;
    t.vgAttachmentHolder = null;
    t.pbProgress = null;
    t.tvHint = null;

    // Removing the listeners drops the anonymous classes, which capture the activity through
    // target.
    viewShowMoreLess.setOnClickListener(null);
    viewShowMoreLess = null;
    viewRequest.setOnClickListener(null);
    viewRequest = null;
  }
}
