package repository;

/** usecases.PortalActionsUseCase under the name the ticket detail presenter's factory takes it by. */
public class TicketFormRepository extends usecases.PortalActionsUseCase {
}
