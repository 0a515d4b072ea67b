package repository;

import analytics.AnalyticsTracker;

/** usecases.SummaryTracker under the name the ticket detail presenter's factory takes it by. */
public class TicketFieldRepository extends usecases.SummaryTracker {
    public TicketFieldRepository(AnalyticsTracker analytics) {
        super(analytics);
    }
}
