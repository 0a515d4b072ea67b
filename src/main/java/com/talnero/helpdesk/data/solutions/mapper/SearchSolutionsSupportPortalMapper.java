package com.talnero.helpdesk.data.solutions.mapper;

import kotlinx.coroutines.CoroutineDispatcher;

/** Maps the support portal's solution search results; it maps on the dispatcher it is given. */
public class SearchSolutionsSupportPortalMapper {
    private final CoroutineDispatcher dispatcher;

    public SearchSolutionsSupportPortalMapper(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
