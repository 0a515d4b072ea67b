package com.talnero.helpdesk.domain.common.interactor;

import com.talnero.helpdesk.data.common.FSCommonApi;

import javax.inject.Inject;

/** The helpdesk's common lookups (users, saved views, attachments) for the screens, over FSCommonApi. */
public class FSCommonInteractor {
    private final FSCommonApi commonApi;

    @Inject
    public FSCommonInteractor(FSCommonApi commonApi) {
        this.commonApi = commonApi;
    }
}
