package com.talnero.helpdesk.data.change.model;

import com.talnero.helpdesk.domain.change.model.ChangeStateFlow;

/** The status flow of a change type; the two server formats name its envelope differently. */
public abstract class ChangeStateFlowResponse {
    public abstract ChangeStateFlow getChangeStateFlow();
}
