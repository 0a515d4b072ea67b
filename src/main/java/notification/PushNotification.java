package notification;

/** A push message the app received: its title and its text. */
public class PushNotification {
    private final String title;
    private final String message;

    public PushNotification(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
