package model;

/** A row of the notification list: what it says, about which record, when, and whether it is read. */
public class NotificationViewModel {
    private final String id;
    private final String title;
    private final String message;
    private final String moduleId;
    private final String accountId;
    private final long timestamp;
    private boolean read;

    public NotificationViewModel(String id, String title, String message, String moduleId, String accountId, long timestamp, boolean read) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.moduleId = moduleId;
        this.accountId = accountId;
        this.timestamp = timestamp;
        this.read = read;
    }

    public String getId() {
        return id;
    }

    /** The notification service's id of this notification. */
    public String getNotificationId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getAccountId() {
        return accountId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
