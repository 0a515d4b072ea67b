package com.talnero.helpdesk.app.di;

import C4.SolutionSearchPresenter;

import com.talnero.helpdesk.ui.user.asset.fragment.AssetSearchFragment;
import com.talnero.helpdesk.ui.user.change.fragment.ChangeSearchFragment;
import com.talnero.helpdesk.ui.user.customer.fragment.CustomerSearchFragment;
import com.talnero.helpdesk.ui.user.customer.fragment.CustomerSearchFragmentInjector;
import com.talnero.helpdesk.ui.user.solutions.fragment.SolutionSearchFragment;
import com.talnero.helpdesk.ui.user.solutions.fragment.SolutionSearchFragmentInjector;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketSearchFragment;

import customerpresenter.CustomerSearchPresenter;
import dagger.Subcomponent;

/** The search screen and its pages (tickets, requesters, assets, changes, solutions). */
@Subcomponent(modules = SearchModule.class)
public interface SearchComponent {

    CustomerSearchPresenter customerSearchPresenter();

    SolutionSearchPresenter solutionSearchPresenter();

    default void inject(CustomerSearchFragment fragment) {
        CustomerSearchFragmentInjector.injectPresenter(fragment, customerSearchPresenter());
    }

    default void inject(SolutionSearchFragment fragment) {
        SolutionSearchFragmentInjector.injectPresenter(fragment, solutionSearchPresenter());
    }

    void inject(TicketSearchFragment fragment);

    void inject(AssetSearchFragment fragment);

    void inject(ChangeSearchFragment fragment);

    @Subcomponent.Factory
    interface Factory {
        SearchComponent create();
    }
}
