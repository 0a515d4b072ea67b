/*
 * Supplies SearchSolutionsSupportPortalMapper instances through the dagger Factory interface from
 * a single CoroutineDispatcher provider, which is resolved again on every get() call.
 */
package com.talnero.helpdesk.data.solutions.mapper;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class SearchSolutionsSupportPortalMapper_Factory implements Factory<SearchSolutionsSupportPortalMapper> {
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    public SearchSolutionsSupportPortalMapper_Factory(Provider<CoroutineDispatcher> provider) {
        this.dispatcherProvider = provider;
    }

    @Override
    public SearchSolutionsSupportPortalMapper get() {
        return newInstance(
                this.dispatcherProvider.get()
        );
    }

    public static SearchSolutionsSupportPortalMapper_Factory create(Provider<CoroutineDispatcher> dispatcherProvider) {
        return new SearchSolutionsSupportPortalMapper_Factory(dispatcherProvider);
    }

    /**
     * Builds the mapper from an already resolved dispatcher, without going through a Provider.
     */
    public static SearchSolutionsSupportPortalMapper newInstance(CoroutineDispatcher coroutineDispatcher) {
        return new SearchSolutionsSupportPortalMapper(coroutineDispatcher);
    }
}
