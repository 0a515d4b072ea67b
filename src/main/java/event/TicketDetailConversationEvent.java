package event;

/** Posted by the ticket conversation to the ticket detail page. */
public final class TicketDetailConversationEvent {
}
