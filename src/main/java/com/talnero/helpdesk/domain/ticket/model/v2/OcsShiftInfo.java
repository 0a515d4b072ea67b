package com.talnero.helpdesk.domain.ticket.model.v2;

/** An on-call shift (or responder) and the key that acts on it. */
public class OcsShiftInfo {
    private String id;
    private String name;
    private String actionKey;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getActionKey() {
        return actionKey;
    }
}
