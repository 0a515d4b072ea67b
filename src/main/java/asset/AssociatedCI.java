package asset;

/** An asset (configuration item) associated with a ticket or change: its id and name. */
public class AssociatedCI {
    private final long id;
    private final String name;

    public AssociatedCI(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
