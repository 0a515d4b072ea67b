package model;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks prepared for a ticket's customer: the items, whether they were made in bulk and
 * whether the task screen starts minimized.
 */
public class CustomerInfo {
    private final List items;
    private final boolean bulk;
    private final boolean startMinimized;

    public CustomerInfo(List items, boolean bulk, boolean startMinimized) {
        this.items = items != null ? items : new ArrayList();
        this.bulk = bulk;
        this.startMinimized = startMinimized;
    }

    public List getItems() {
        return items;
    }

    public boolean isBulk() {
        return bulk;
    }

    public boolean isStartMinimized() {
        return startMinimized;
    }
}
