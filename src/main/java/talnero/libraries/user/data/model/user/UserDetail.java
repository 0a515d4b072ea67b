package talnero.libraries.user.data.model.user;

import java.time.ZoneId;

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
        return timeZoneId == null || timeZoneId.isEmpty() ? ZoneId.systemDefault() : ZoneId.of(timeZoneId);
    }
}
