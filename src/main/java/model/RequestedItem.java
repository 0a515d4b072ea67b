package model;

import java.io.Serializable;

/** An item requested through a service request ticket: its id, name, quantity and stage. */
public class RequestedItem implements Serializable {
    private final String id;
    private final String name;
    private final int quantity;
    private final String stage;

    public RequestedItem(String id, String name, int quantity, String stage) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.stage = stage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getStage() {
        return stage;
    }
}
