package common;

/**
 * The content shown in a preview (a solution article, a canned response): its title and HTML
 * body; SessionManager keeps the current one.
 */
public class PreviewContentViewModel {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
