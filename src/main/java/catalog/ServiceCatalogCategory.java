package catalog;

/** A service catalog category, by which the catalog's items are listed. */
public class ServiceCatalogCategory {
    private long id;
    private String name;

    public ServiceCatalogCategory(long id, String name) {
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
