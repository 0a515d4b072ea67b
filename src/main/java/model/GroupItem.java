package model;

/** An agent group offered in a group picker: its id and name. */
public class GroupItem {
    private final String id;
    private final String name;

    public GroupItem(String id, String name) {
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
