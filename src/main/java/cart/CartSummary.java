package cart;

import java.util.List;

/** A request's preview: its lines and the total as shown (blank without one). */
public class CartSummary {
    private final List<CartLine> lines;
    private final String total;

    public CartSummary(List<CartLine> lines, String total) {
        this.lines = lines;
        this.total = total;
    }

    public List<CartLine> getLines() {
        return lines;
    }

    public String getTotal() {
        return total;
    }
}
