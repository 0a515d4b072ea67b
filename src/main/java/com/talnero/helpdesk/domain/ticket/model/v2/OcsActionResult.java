package com.talnero.helpdesk.domain.ticket.model.v2;

/** An accepted on-call action: where to ask for its status, with the token for that. */
public class OcsActionResult {
    private String href;
    private String authToken;

    public String getHref() {
        return href;
    }

    public String getAuthToken() {
        return authToken;
    }
}
