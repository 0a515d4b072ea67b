package attachment;

/** A file attached to a ticket's conversation: its id, file name and download address. */
public class ConversationAttachment {
    private final String id;
    private final String name;
    private final String url;

    public ConversationAttachment(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
