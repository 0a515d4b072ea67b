package model;

/** A canned response offered for a reply: its id, title and text. */
public class CannedResponseViewModel {
    private final String id;
    private final String title;
    private final String content;

    public CannedResponseViewModel(String id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
