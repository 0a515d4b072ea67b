package template;

/** A form template offered in the template chooser: its id, its name and its workspace. */
public class TemplateItemViewModel {
    private final String id;
    private final String name;
    private final String workspaceId;

    public TemplateItemViewModel(String id, String name, String workspaceId) {
        this.id = id;
        this.name = name;
        this.workspaceId = workspaceId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }
}
