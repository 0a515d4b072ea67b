package com.talnero.helpdesk.data.solutions.mapper;

import kotlinx.coroutines.K_2;

/** Maps the support portal's solution search results; it maps on the dispatcher it is given. */
public class SearchSolutionsSupportPortalMapper {
    private final K_2 dispatcher;

    public SearchSolutionsSupportPortalMapper(K_2 dispatcher) {
        this.dispatcher = dispatcher;
    }
}
