package attachments;

/** The heading row that starts a form's attachment list: its title. */
public class AttachmentHeader {
    private final String title;

    public AttachmentHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
