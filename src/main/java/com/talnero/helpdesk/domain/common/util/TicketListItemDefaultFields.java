package com.talnero.helpdesk.domain.common.util;

/** The fields a user can choose to show on the ticket list's rows, by the name the list setting stores. */
public enum TicketListItemDefaultFields {
    STATUS_NAME("status_name"),
    REQUESTER_NAME("requester_name"),
    PRIORITY_NAME("priority_name"),
    AGENT_NAME("agent_name");

    private final String fieldName;

    TicketListItemDefaultFields(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
