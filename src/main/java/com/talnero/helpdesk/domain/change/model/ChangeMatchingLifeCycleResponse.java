package com.talnero.helpdesk.domain.change.model;

import com.google.gson.annotations.SerializedName;

/** The lifecycle ("state_flow") that matches a change; read with plain Gson, hence the JSON names. */
public class ChangeMatchingLifeCycleResponse {
    @SerializedName("state_flow")
    private StateFlow stateFlow;

    public StateFlow getStateFlow() {
        return stateFlow;
    }

    public void setStateFlow(StateFlow stateFlow) {
        this.stateFlow = stateFlow;
    }
}
