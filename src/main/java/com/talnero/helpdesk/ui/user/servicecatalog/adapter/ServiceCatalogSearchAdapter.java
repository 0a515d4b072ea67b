package com.talnero.helpdesk.ui.user.servicecatalog.adapter;

import android.content.Context;

import catalogmodel.ServiceCatalogItem;

import java.util.List;

/** Rows of the catalog items a search found, shown as the catalog list shows them. */
public class ServiceCatalogSearchAdapter extends ServiceCatalogListAdapter {
    public ServiceCatalogSearchAdapter(Context context, List<ServiceCatalogItem> items) {
        super(context, items);
    }
}
