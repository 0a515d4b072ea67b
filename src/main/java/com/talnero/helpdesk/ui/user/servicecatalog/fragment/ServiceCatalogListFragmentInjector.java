package com.talnero.helpdesk.ui.user.servicecatalog.fragment;

import catalog.ServiceCatalogListPresenter;

// Assigns the injected presenter to the fragment.
public abstract class ServiceCatalogListFragmentInjector {
    /**
     * Must run before onCreateView, which calls presenter.attachView.
     */
    public static void injectListPresenter(ServiceCatalogListFragment fragment, ServiceCatalogListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
