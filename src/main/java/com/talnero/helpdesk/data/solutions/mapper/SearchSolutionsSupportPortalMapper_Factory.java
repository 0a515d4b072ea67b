package com.talnero.helpdesk.data.solutions.mapper;

import javax.inject.Provider;

import kotlinx.coroutines.K_2;

import dagger.internal.Factory;

/**
 * Creates a new mapper on every get(), resolving the dispatcher provider each time. Nothing is
 * cached.
 */
public final class SearchSolutionsSupportPortalMapper_Factory implements Factory<SearchSolutionsSupportPortalMapper> {
    private final Provider<K_2> dispatcherProvider;

    public SearchSolutionsSupportPortalMapper_Factory(Provider<K_2> provider) {
        this.dispatcherProvider = provider;
    }

    @Override
    public SearchSolutionsSupportPortalMapper get() {
        return newInstance(
                this.dispatcherProvider.get()
        );
    }

    public static SearchSolutionsSupportPortalMapper_Factory create(Provider<K_2> dispatcherProvider) {
        return new SearchSolutionsSupportPortalMapper_Factory(dispatcherProvider);
    }

    /**
     * Builds the mapper directly from a dispatcher the caller already has.
     */
    public static SearchSolutionsSupportPortalMapper newInstance(K_2 coroutineDispatcher) {
        return new SearchSolutionsSupportPortalMapper(coroutineDispatcher);
    }
}
