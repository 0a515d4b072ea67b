package com.talnero.helpdesk.data.ticket.model;

import com.talnero.helpdesk.domain.ticket.model.TicketNote;

/** One conversation entry of a ticket, wrapped as the legacy API sends it. */
public class TicketNoteHolder {
    private TicketNote note;

    public TicketNote getNote() {
        return note;
    }
}
