package com.talnero.helpdesk.domain.ticket.model.v2;

/** An on-call group an incident can be escalated to. */
public class OcsGroupResponse {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
