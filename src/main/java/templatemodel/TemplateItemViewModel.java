package templatemodel;

/** A form template (template.TemplateItemViewModel) under the name the template chooser imports. */
public class TemplateItemViewModel extends template.TemplateItemViewModel {
    public TemplateItemViewModel(String id, String name, String workspaceId) {
        super(id, name, workspaceId);
    }
}
