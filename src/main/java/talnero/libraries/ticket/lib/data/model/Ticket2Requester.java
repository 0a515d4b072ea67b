/*
 * Immutable requester of a ticket: its name, email, numeric id and avatar URL are set once in the
 * constructor and only read afterwards.
 */
package talnero.libraries.ticket.lib.data.model;

/** The requester of a ticket as the ticket detail shows it. */
public class Ticket2Requester {
    private final String name;
    private final String email;
    /**
     * The id is a primitive long, so it always has a value, unlike the nullable string fields.
     */
    private final long id;
    private final String avatarUrl;

    public Ticket2Requester(String name, String email, long id, String avatarUrl) {
        this.name = name;
        this.email = email;
        this.id = id;
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
