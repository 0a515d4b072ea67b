package change;

/** A status a change can be in: its id and its name as shown. */
public class ChangeStatus {
    private final String id;
    private final String name;

    public ChangeStatus(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
