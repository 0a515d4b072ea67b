package com.talnero.helpdesk.domain.change.model;

/** The answer to a plan update: success and the plan as saved. */
public class PlanUpdateResponse {
    private boolean success;
    private ChangePlan planningDetails;

    public boolean isSuccess() {
        return success;
    }

    public ChangePlan getPlanningDetails() {
        return planningDetails;
    }
}
