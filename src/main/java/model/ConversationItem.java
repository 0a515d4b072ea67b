package model;

import com.talnero.helpdesk.domain.ticket.model.TicketNote;

import talnero.libraries.common.business.data.model.Portal;

/** A loaded conversation of a ticket, before its author is resolved, with the portal it was read in. */
public class ConversationItem {
    private final Portal portal;
    private final TicketNote note;
    private final boolean readOnly;

    public ConversationItem(Portal portal, TicketNote note, boolean readOnly) {
        this.portal = portal;
        this.note = note;
        this.readOnly = readOnly;
    }

    public Portal getPortal() {
        return portal;
    }

    public TicketNote getNote() {
        return note;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
