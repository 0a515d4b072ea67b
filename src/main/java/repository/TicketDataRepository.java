package repository;

/** usecases.PortalDetailsUseCase under the name the ticket detail presenter's factory takes it by. */
public class TicketDataRepository extends usecases.PortalDetailsUseCase {
}
