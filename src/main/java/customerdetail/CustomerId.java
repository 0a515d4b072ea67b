package customerdetail;

import java.io.Serializable;

/** The id of the requester whose profile a screen opens. */
public final class CustomerId implements Serializable {
    private final String id;

    public CustomerId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
