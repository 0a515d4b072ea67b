package com.talnero.helpdesk.data.change.model;

import com.talnero.helpdesk.domain.change.model.ChangeStateFlow;

/** The older status flow format: the flow under "change_state_flow". */
public class ChangeStateFlowResponseOld extends ChangeStateFlowResponse {
    private ChangeStateFlow changeStateFlow;

    @Override
    public ChangeStateFlow getChangeStateFlow() {
        return changeStateFlow;
    }
}
