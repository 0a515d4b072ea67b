/*
 * Sets the fragment's package-private presenter field directly, so injection code outside the
 * fragment can supply it.
 */
package com.talnero.helpdesk.ui.user.customer.fragment;

import customerpresenter.CustomerSearchPresenter;

public abstract class CustomerSearchFragmentInjector {
    public static void injectPresenter(CustomerSearchFragment fragment, CustomerSearchPresenter presenter) {
        fragment.presenter = presenter;
    }
}
