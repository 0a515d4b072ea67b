package repository;

/** usecases.BusinessRulesUseCase under the name the ticket detail presenter's factory takes it by. */
public class TicketPermissionRepository extends usecases.BusinessRulesUseCase {
}
