/*
 * Holds the fields and the attachments of a ticket create form after a template is applied, as a
 * plain value with two lists and their getters.
 */
package com.talnero.helpdesk.data.ticket.model;

import com.talnero.helpdesk.domain.common.model.Attachment;

import java.util.List;

import talnero.libraries.ticket.lib.data.model.support.form.TicketFieldHolder;

/** The create form with a template applied: its properties, and the template's attachments. */
public class TicketCreateFormResponse {
    private List<TicketFieldHolder> ticketProperties;
    private List<Attachment> ticketAttachments;

    /**
     * The no-argument constructor leaves both lists null, so callers of the getters must allow for
     * null.
     */
    public TicketCreateFormResponse() {
    }

    /**
     * The lists are stored as given, and no copy is made.
     */
    public TicketCreateFormResponse(List<TicketFieldHolder> ticketProperties, List<Attachment> ticketAttachments) {
        this.ticketProperties = ticketProperties;
        this.ticketAttachments = ticketAttachments;
    }

    public List<TicketFieldHolder> getTicketProperties() {
        return ticketProperties;
    }

    public List<Attachment> getTicketAttachments() {
        return ticketAttachments;
    }
}
