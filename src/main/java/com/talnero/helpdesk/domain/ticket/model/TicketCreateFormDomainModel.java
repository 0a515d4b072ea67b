package com.talnero.helpdesk.domain.ticket.model;

import talnero.libraries.ticket.lib.data.model.support.form.TicketFieldProperty;

import java.util.List;
import java.util.Map;

/** The ticket create form: its properties by field name, in the server's order, and its attachments. */
public class TicketCreateFormDomainModel {
    private final Map<String, TicketFieldProperty> fieldProperties;
    private final List<?> attachments;

    public TicketCreateFormDomainModel(Map<String, TicketFieldProperty> fieldProperties, List<?> attachments) {
        this.fieldProperties = fieldProperties;
        this.attachments = attachments;
    }

    public Map<String, TicketFieldProperty> getFieldProperties() {
        return fieldProperties;
    }

    public List<?> getAttachments() {
        return attachments;
    }
}
