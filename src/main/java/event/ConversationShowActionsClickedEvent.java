package event;

import model.TicketCardItem;

/** Posted when the actions of a card in the ticket conversation are asked for. */
public final class ConversationShowActionsClickedEvent {
    private final TicketCardItem ticketCard;

    public ConversationShowActionsClickedEvent(TicketCardItem ticketCard) {
        this.ticketCard = ticketCard;
    }

    public TicketCardItem getTicketCard() {
        return ticketCard;
    }
}
