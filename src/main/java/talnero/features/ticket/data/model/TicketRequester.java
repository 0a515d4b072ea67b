package talnero.features.ticket.data.model;

import java.io.Serializable;

/** A person on the reply and note editor: the requester, or the agent the ticket is assigned to. */
public class TicketRequester implements Serializable {
    private final String email;
    private final String id;
    private final String name;
    private final String avatarUrl;
    private final boolean agent;

    public TicketRequester(String email, String id, String name, String avatarUrl, boolean agent) {
        this.email = email;
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.agent = agent;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isAgent() {
        return agent;
    }
}
