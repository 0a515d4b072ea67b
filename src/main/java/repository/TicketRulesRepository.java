package repository;

/** usecases.TicketFieldsUseCase under the name the ticket detail presenter's factory takes it by. */
public class TicketRulesRepository extends usecases.TicketFieldsUseCase {
}
