package repository;

/** Where a ticket's associations are kept; the association's factory hands it on. */
public interface TicketAssociationRepository {
}
