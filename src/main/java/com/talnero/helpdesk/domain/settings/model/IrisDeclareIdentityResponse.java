package com.talnero.helpdesk.domain.settings.model;

/** The notification service's answer to a declared identity: the id it knows the user by. */
public class IrisDeclareIdentityResponse {
    private String irisId;

    public String getIrisId() {
        return irisId;
    }

    @Override
    public String toString() {
        return "IrisDeclareIdentityResponse{irisId=" + irisId + "}";
    }
}
