package com.talnero.helpdesk.domain.ticket.util;

/** Values the ticket domain sends to the server under fixed names. */
public final class TicketDomainConstants {
    private TicketDomainConstants() {
    }

    /** How a ticket is linked to a change, by the association name the server knows. */
    public enum AssociateTicketToChangeType {
        TICKET_INITIATING_THIS_CHANGE("initiated_by"),
        INCIDENT_CAUSED_BY_THIS_CHANGE("caused_by");

        private final String typeStr;

        AssociateTicketToChangeType(String typeStr) {
            this.typeStr = typeStr;
        }

        public String getTypeStr() {
            return typeStr;
        }
    }
}
