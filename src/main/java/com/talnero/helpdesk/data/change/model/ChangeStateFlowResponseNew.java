package com.talnero.helpdesk.data.change.model;

import com.talnero.helpdesk.domain.change.model.ChangeStateFlow;

/** The newer status flow format: the flow under "state_flow". */
public class ChangeStateFlowResponseNew extends ChangeStateFlowResponse {
    private ChangeStateFlow stateFlow;

    @Override
    public ChangeStateFlow getChangeStateFlow() {
        return stateFlow;
    }
}
