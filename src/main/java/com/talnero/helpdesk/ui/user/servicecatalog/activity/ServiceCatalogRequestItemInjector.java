/*
 * Static setters that put the presenter and image loader into the activity's package-visible
 * fields, since the activity cannot receive them through a constructor.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.activity;

import imageloading.ImageLoader;

import catalogpresenter.ServiceCatalogRequestItemPresenter;

public abstract class ServiceCatalogRequestItemInjector {

    public static void injectPresenter(ServiceCatalogRequestItemActivity serviceCatalogRequestItemActivity, ServiceCatalogRequestItemPresenter presenter) {
        serviceCatalogRequestItemActivity.presenter = presenter;
    }

    public static void injectImageLoader(ServiceCatalogRequestItemActivity serviceCatalogRequestItemActivity, ImageLoader imgLoader) {
        serviceCatalogRequestItemActivity.imageLoader = imgLoader;
    }
}
