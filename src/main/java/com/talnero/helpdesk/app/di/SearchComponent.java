/*
 * Builds the search screen and its pages from SearchModule. The activity and the service item,
 * requester and solution pages get their presenters through their own static injectors, fed by
 * this component's accessor methods. The ticket, asset and change pages use plain Dagger members
 * injection. ListsInjector hands out this same factory under three method names.
 */
package com.talnero.helpdesk.app.di;

import analytics.AnalyticsTracker;

import solutions.SolutionSearchPresenter;

import catalog.ServiceCatalogSearchPresenter;

import com.talnero.helpdesk.ui.user.asset.fragment.AssetSearchFragment;
import com.talnero.helpdesk.ui.user.change.fragment.ChangeSearchFragment;
import com.talnero.helpdesk.ui.user.customer.fragment.CustomerSearchFragment;
import com.talnero.helpdesk.ui.user.customer.fragment.CustomerSearchFragmentInjector;
import com.talnero.helpdesk.ui.user.search.activity.SearchActivity;
import com.talnero.helpdesk.ui.user.search.activity.SearchActivityInjector;
import com.talnero.helpdesk.ui.user.servicecatalog.fragment.ServiceCatalogSearchFragment;
import com.talnero.helpdesk.ui.user.servicecatalog.fragment.ServiceCatalogSearchFragmentInjector;
import com.talnero.helpdesk.ui.user.solutions.fragment.SolutionSearchFragment;
import com.talnero.helpdesk.ui.user.solutions.fragment.SolutionSearchFragmentInjector;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketSearchFragment;

import customerpresenter.CustomerSearchPresenter;
import dagger.Subcomponent;
import searchpresenter.SearchPresenter;

/** The search screen and its pages (tickets, requesters, assets, changes, solutions, service items). */
@Subcomponent(modules = SearchModule.class)
public interface SearchComponent {

    AnalyticsTracker tracker();

    SearchPresenter searchPresenter();

    CustomerSearchPresenter customerSearchPresenter();

    ServiceCatalogSearchPresenter serviceCatalogSearchPresenter();

    SolutionSearchPresenter solutionSearchPresenter();

    /**
     * Sets the tracker, then the presenter; each accessor call asks the graph anew.
     */
    default void inject(SearchActivity activity) {
        SearchActivityInjector.injectTracker(activity, tracker());
        SearchActivityInjector.injectPresenter(activity, searchPresenter());
    }

    default void inject(ServiceCatalogSearchFragment fragment) {
        ServiceCatalogSearchFragmentInjector.injectSearchPresenter(fragment, serviceCatalogSearchPresenter());
    }

    default void inject(CustomerSearchFragment fragment) {
        CustomerSearchFragmentInjector.injectPresenter(fragment, customerSearchPresenter());
    }

    default void inject(SolutionSearchFragment fragment) {
        SolutionSearchFragmentInjector.injectPresenter(fragment, solutionSearchPresenter());
    }

    /**
     * Dagger fills these pages' fields directly, since no static injector is used for them here.
     */
    void inject(TicketSearchFragment fragment);

    void inject(AssetSearchFragment fragment);

    void inject(ChangeSearchFragment fragment);

    @Subcomponent.Factory
    interface Factory {
        SearchComponent create();
    }
}
