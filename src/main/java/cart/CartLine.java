package cart;

/** A line of a request's preview: the item and its price as shown (quantity and price, or either). */
public class CartLine {
    private final String name;
    private final String description;
    private final String price;

    public CartLine(String name, String description, String price) {
        this.name = name;
        this.description = description;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
