package model;

import java.util.List;

/**
 * A person shown on the ticket detail page (the requester and the header items that stand for
 * people): id, name, email and avatar.
 */
public class RequesterInfo {
    private final String id;
    private final String name;
    private final String email;
    private final String avatarUrl;

    public RequesterInfo(String id, String name, String email, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /** A header item that carries the ticket's summary text. */
    public interface Type {
        String getSummary();
    }

    /** A header item whose value is picked from a list of options. */
    public interface Selectable {
        List<common.OptionItem> getOptions();
    }
}
