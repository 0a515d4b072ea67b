/*
 * Two static setters write a supplied presenter and helper straight into the additional-item
 * fragment's package-level fields, each replacing any value stored before, with no null check on
 * either value.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.fragment;

import catalog.AdditionalItemHelper;
import itempresenter.AdditionalItemPresenter;

// Assigns injected dependencies to the fragment's fields.
public abstract class ServiceCatalogAdditionalItemFragmentInjector {
    public static void injectAdditionalItemPresenter(ServiceCatalogAdditionalItemFragment fragment, AdditionalItemPresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void injectAdditionalItemHelper(ServiceCatalogAdditionalItemFragment fragment, AdditionalItemHelper helper) {
        fragment.helper = helper;
    }
}
