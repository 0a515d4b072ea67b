package changedetail;

/** One planning section filled in on the change form: its form id and HTML description. */
public class ChangeFormItem {
    private final String formId;
    private final String description;

    public ChangeFormItem(String formId, String description) {
        this.formId = formId;
        this.description = description;
    }

    public String getFormId() {
        return formId;
    }

    public String getDescription() {
        return description;
    }
}
