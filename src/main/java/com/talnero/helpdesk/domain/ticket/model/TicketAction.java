package com.talnero.helpdesk.domain.ticket.model;

/** An action the agent may take on a ticket, or on a selection of tickets in the list. */
public enum TicketAction {
    REPLY,
    FORWARD,
    ADD_TIME,
    ADD_WATCHERS,
    TICKET_PROPERTIES,
    TICKET_SCENARIO,
    UPDATE_DUE_BY,
    WATCH,
    UNWATCH,
    SHARE,
    PICK_UP,
    CLOSE,
    MERGE,
    MOVE,
    DELETE,
    DELETE_FOREVER,
    SPAM,
    UN_SPAM,
    RESTORE,
    UNARCHIVE
}
