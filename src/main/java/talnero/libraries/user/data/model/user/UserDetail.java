package talnero.libraries.user.data.model.user;

import java.time.DateTimeException;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

/** The signed-in user's details from the helpdesk: ids, name, language and time zone. */
public class UserDetail {
    private final String id;
    private final String name;
    private final String email;
    private final String language;
    private final String timeZoneId;

    public UserDetail(String id, String name, String email, String language, String timeZoneId) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.language = language;
        this.timeZoneId = timeZoneId;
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

    public String getLanguage() {
        return language;
    }

    /** The user's time zone; the device's when the helpdesk named none that is known. */
    public ZoneId getUserTimeZone() {
        if (timeZoneId == null || timeZoneId.isEmpty()) {
            return ZoneId.systemDefault();
        }
        try {
            return ZoneId.of(timeZoneId);
        } catch (DateTimeException e) {
            return ZoneId.systemDefault();
        }
    }

    // Read from the preloader with the rest (null until then): the avatar, the 12h/24h choice and
    // the agent groups by workspace id.
    private String avatarUrl;
    private String timeFormat;
    private Map<String, List<String>> groupIds;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDisplayName() {
        return name;
    }

    /** "12h", "24h", or a null value when the user chose none. */
    public Format getUserTimeFormat() {
        return new Format(timeFormat);
    }

    public Map<String, List<String>> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(Map<String, List<String>> groupIds) {
        this.groupIds = groupIds;
    }

    // The agent's ticket scope by workspace id (1: all tickets, 2: the groups' tickets, 3: own
    // tickets), and whether a requester sees the tickets of the departments they belong to.
    private Map<String, Integer> ticketScopes;
    private boolean canSeeAllTicketsFromAssociatedDepartments;

    public Map<String, Integer> getTicketScopes() {
        return ticketScopes;
    }

    public boolean getCanSeeAllTicketsFromAssociatedDepartments() {
        return canSeeAllTicketsFromAssociatedDepartments;
    }

    public void setCanSeeAllTicketsFromAssociatedDepartments(boolean canSeeAllTicketsFromAssociatedDepartments) {
        this.canSeeAllTicketsFromAssociatedDepartments = canSeeAllTicketsFromAssociatedDepartments;
    }

    public static class Format {
        private final String value;

        public Format(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
