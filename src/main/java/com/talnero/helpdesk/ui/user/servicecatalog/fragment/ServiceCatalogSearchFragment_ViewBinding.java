/*
 * Connects a ServiceCatalogSearchFragment to its layout by looking up three required views by id
 * and storing them in the fragment's fields; unbind sets them back to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

public class ServiceCatalogSearchFragment_ViewBinding implements Unbinder {
    private ServiceCatalogSearchFragment target;

    @UiThread
    public ServiceCatalogSearchFragment_ViewBinding(ServiceCatalogSearchFragment target, View source) {
        this.target = target;

        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        // The rvServiceCatalogs id fills the field named rvCatalogs; the quoted text names that
        // field in the error thrown when the view is missing or has the wrong type.
        target.rvCatalogs = Utils.findRequiredViewAsType(source, R.id.rvServiceCatalogs, "field 'rvCatalogs'", FSRecyclerView.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.vgEmptyViewContainer, "field 'vgEmptyViewContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ServiceCatalogSearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.srlRefresh = null;
        target.rvCatalogs = null;
        target.vgEmptyViewContainer = null;
    }
}
