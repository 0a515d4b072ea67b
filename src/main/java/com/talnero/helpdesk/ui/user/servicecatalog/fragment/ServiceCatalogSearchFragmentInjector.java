/*
 * Writes the supplied search presenter straight into the fragment's package-level field, replacing
 * any presenter stored earlier.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.fragment;

import catalog.ServiceCatalogSearchPresenter;

// Assigns the injected presenter to the fragment.
public abstract class ServiceCatalogSearchFragmentInjector {
    public static void injectSearchPresenter(ServiceCatalogSearchFragment fragment, ServiceCatalogSearchPresenter presenter) {
        fragment.presenter = presenter;
    }
}
