package com.talnero.helpdesk.ui.user.servicecatalog.fragment;

import androidx.fragment.app.Fragment;

import catalog.AdditionalItemHelper;
import itempresenter.AdditionalItemPresenter;

/**
 * The page of an item that may be added to a catalog request, with what its injector hands it.
 * The request screen lists added items in its own view, so nothing opens this page yet.
 */
public class ServiceCatalogAdditionalItemFragment extends Fragment {
    AdditionalItemPresenter presenter;
    AdditionalItemHelper helper;
}
