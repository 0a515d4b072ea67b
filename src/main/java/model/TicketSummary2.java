/*
 * Holds what the ticket detail page shows of a ticket: its ids and subject, the requester, the
 * ticket card and drop-down card, the requested items of a service request, associated items and
 * capability strings. The constructor turns a null list into an empty one, so the three list
 * getters never return null and hasRequestedItems can test emptiness directly.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the ticket detail page shows of a ticket: ids, subject, requester, its cards, the
 * requested items of a service request, the associated items and what the user may do on it.
 */
public class TicketSummary2 {
    private final String id;
    private final String displayId;
    private final String subject;
    private final RequesterInfo requester;
    private final TicketCardItem ticketCard;
    /**
     * May be null; TicketDetailState always passes null here.
     */
    private final TicketCardItem dropDownCard;
    private final boolean serviceRequest;
    private final List<RequestedItem> requestedItems;
    private final List associatedItems;
    private final List<String> capabilities;

    public TicketSummary2(String id, String displayId, String subject, RequesterInfo requester,
                          TicketCardItem ticketCard, TicketCardItem dropDownCard, boolean serviceRequest,
                          List<RequestedItem> requestedItems, List associatedItems, List<String> capabilities) {
        this.id = id;
        this.displayId = displayId;
        this.subject = subject;
        this.requester = requester;
        this.ticketCard = ticketCard;
        this.dropDownCard = dropDownCard;
        this.serviceRequest = serviceRequest;
        // A null list becomes an empty one, so hasRequestedItems gives false instead of throwing.
        // A non-null list is kept as the same object, so the caller's later changes show here.
        this.requestedItems = requestedItems != null ? requestedItems : new ArrayList<>();
        this.associatedItems = associatedItems != null ? associatedItems : new ArrayList();
        // Capabilities are strings naming what the user may do on the ticket; null becomes an
        // empty list, meaning none.
        this.capabilities = capabilities != null ? capabilities : new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getSubject() {
        return subject;
    }

    public RequesterInfo getRequester() {
        return requester;
    }

    public TicketCardItem getTicketCard() {
        return ticketCard;
    }

    public TicketCardItem getDropDownCard() {
        return dropDownCard;
    }

    public boolean isServiceRequest() {
        return serviceRequest;
    }

    public List<RequestedItem> getRequestedItems() {
        return requestedItems;
    }

    public boolean hasRequestedItems() {
        return !requestedItems.isEmpty();
    }

    public List getAssociatedItems() {
        return associatedItems;
    }

    public List<String> getCapabilities() {
        return capabilities;
    }

    /** The ticket's description (HTML), or null when the page shows none. */
    public String getDescription() {
        // Always null in this class; a subclass that has the text overrides it, as
        // TicketDetailState does.
        return null;
    }
}
