package repository;

/** usecases.DueByOptionsUseCase under the name the ticket detail presenter's factory takes it by. */
public class TicketCacheRepository extends usecases.DueByOptionsUseCase {
}
