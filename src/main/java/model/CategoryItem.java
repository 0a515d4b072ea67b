package model;

/** A category chosen for a ticket, or one of its subcategories: its id and name. */
public class CategoryItem {
    private final String id;
    private final String name;

    public CategoryItem(String id, String name) {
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
