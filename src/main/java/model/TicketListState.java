package model;

/** Where a ticket list stands: the view it shows, the page it reached and whether it is selecting rows. */
public class TicketListState {
    private final String filterId;
    private final int page;
    private final boolean selecting;

    public TicketListState(String filterId, int page, boolean selecting) {
        this.filterId = filterId;
        this.page = page;
        this.selecting = selecting;
    }

    public String getFilterId() {
        return filterId;
    }

    public int getPage() {
        return page;
    }

    public boolean isSelecting() {
        return selecting;
    }
}
