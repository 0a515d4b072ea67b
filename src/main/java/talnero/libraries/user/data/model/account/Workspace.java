package talnero.libraries.user.data.model.account;

/** A workspace of the account: IT or business, the user's primary one or not, active or not. */
public class Workspace {
    public enum State {
        ACTIVE,
        INACTIVE
    }

    private String id;
    private String name;
    private boolean primary;
    private boolean businessWorkspace;
    private State state;
    private String logo;

    public Workspace(String id, String name, boolean primary, boolean businessWorkspace, State state) {
        this.id = id;
        this.name = name;
        this.primary = primary;
        this.businessWorkspace = businessWorkspace;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getPrimary() {
        return primary;
    }

    public boolean getBusinessWorkspace() {
        return businessWorkspace;
    }

    /** The workspace's logo address, when it has one. */
    public String getLogo() {
        return logo;
    }

    public State getState() {
        return state;
    }
}
