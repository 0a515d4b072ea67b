package mergeevents;

/** Posted by the merge list's "add tickets" row: the merge screen opens its ticket search. */
public class TicketsAddEvent {
}
