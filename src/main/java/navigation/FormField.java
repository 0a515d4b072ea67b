package navigation;

import java.util.List;

import talnero.features.ticket.data.model.TicketRequester;
import talnero.features.ticket.data.model.TicketType;

/** What the requester's ticket page hands to the reply editor. */
public interface FormField extends field.FormField {

    /** A requester's reply to their ticket, in the ticket session given first. */
    final class ReplyParams extends compose.ComposeArgs {
        public ReplyParams(String ticketSessionId, long ticketDisplayId, TicketType ticketType, TicketRequester requester, String subject,
                           List tags, String approvalStatus, String workspaceId, List formFields) {
            super(ticketSessionId, ticketDisplayId, ticketType, requester, subject, tags, approvalStatus, workspaceId, formFields);
        }
    }
}
