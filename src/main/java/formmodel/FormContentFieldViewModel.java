package formmodel;

/** A read-only block of HTML content in a form; it carries no value and is never sent. */
public class FormContentFieldViewModel extends FormFieldModel {
    private String content;

    public FormContentFieldViewModel(String id, String name, String label, String content, String type) {
        super(id, name, label, null, type, false, false);
        this.content = content;
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
