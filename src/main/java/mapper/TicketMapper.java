package mapper;

import javax.inject.Inject;

/** Maps tickets for the ticket list; the list's rows come from TicketRepository2. */
public class TicketMapper {
    @Inject
    public TicketMapper() {
    }
}
