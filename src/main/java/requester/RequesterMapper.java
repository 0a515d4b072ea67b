package requester;

import talnero.features.ticket.data.model.TicketRequester;
import talnero.libraries.ticket.lib.data.model.Ticket2Requester;

/** The ticket's requester as the reply and note editor takes it. */
public final class RequesterMapper {
    private RequesterMapper() {
    }

    public static TicketRequester toTicketRequester(Ticket2Requester requester) {
        return new TicketRequester(requester.getEmail() == null ? "" : requester.getEmail(), String.valueOf(requester.getId()),
                requester.getName(), requester.getAvatarUrl(), false);
    }
}
