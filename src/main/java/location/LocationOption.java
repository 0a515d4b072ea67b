package location;

/** A location that a request form offers: its id and name. */
public class LocationOption {
    private final String id;
    private final String name;

    public LocationOption(String id, String name) {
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
