/*
 * Immutable value for one conversation entry: the constructor takes every field at once and no
 * setter exists, so a note never changes after it is built.
 */
package com.talnero.helpdesk.domain.ticket.model;

/** One entry of a ticket's conversation as the detail screen shows it. */
public class TicketNote {
    private final String id;
    private final String body;
    /**
     * isPrivate and incoming are set independently of each other, so any combination of the two
     * may be passed in.
     */
    private final boolean isPrivate;
    private final boolean incoming;
    private final String userName;
    private final String createdAt;

    public TicketNote(String id, String body, boolean isPrivate, boolean incoming, String userName, String createdAt) {
        this.id = id;
        this.body = body;
        this.isPrivate = isPrivate;
        this.incoming = incoming;
        this.userName = userName;
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
