package mergeevents;

/** A ticket taken off the merge list. */
public class TicketRemoveEvent {
}
