/*
 * Binds the fragment's three view fields by id from a root view and clears them again on unbind.
 * The constructor fails at once if any id is missing or has an unexpected type.
 */
package com.talnero.helpdesk.ui.user.customer.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSRecyclerView;

public class CustomerSearchFragment_ViewBinding implements Unbinder {
    private CustomerSearchFragment target;

    @UiThread
    public CustomerSearchFragment_ViewBinding(CustomerSearchFragment target, View source) {
        this.target = target;

        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvCustomers = Utils.findRequiredViewAsType(source, R.id.customer_list, "field 'rvCustomers'", FSRecyclerView.class);
        target.vgEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.empty_view_container, "field 'vgEmptyViewContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlRefresh = null;
        target.rvCustomers = null;
        target.vgEmptyViewContainer = null;
    }
}
