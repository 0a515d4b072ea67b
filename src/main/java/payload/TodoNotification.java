package payload;

/** The morning to-do reminder: its title and the line under it. */
public class TodoNotification {
    private final String title;
    private final String text;

    public TodoNotification(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
