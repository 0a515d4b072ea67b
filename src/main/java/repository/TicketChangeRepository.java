package repository;

/** Where the tickets associated with a change are kept; the association's factory hands it on. */
public interface TicketChangeRepository {
}
