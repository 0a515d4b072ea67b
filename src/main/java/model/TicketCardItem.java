package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of the ticket detail page (properties, drop-down card): its title, the options it offers
 * and whether it is shown expanded.
 */
public class TicketCardItem {
    private final String id;
    private final String title;
    private final List options;
    private boolean expanded;

    public TicketCardItem(String id, String title, List options) {
        this.id = id;
        this.title = title;
        this.options = options != null ? options : new ArrayList();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<common.OptionItem> getOptions() {
        return options;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
