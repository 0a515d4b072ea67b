/*
 * Turns a ticket detail response and its already mapped conversations into the page's state. The
 * status id is resolved to a status entry, and the properties card is built from localized "Label:
 * value" lines. The requester and the conversations are copied, and flags such as incident and
 * closed are derived from the ticket and the resolved status.
 */
package usecase;

import Bl.w_2;

import android.content.Context;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.ticket.model.TicketDetailResponse;

import common.OptionItem;

import java.util.ArrayList;
import java.util.List;

import model.ConversationNote;
import model.RequesterInfo;
import model.TicketCardItem;
import model.TicketDetailState;
import model.TicketSummary2;

import quickaction.QuickAction2;
import quickaction.TicketStatusGroup;

import talnero.features.ticket.data.model.TicketRequester;

/**
 * The requester's ticket as the page shows it: the subject and requester, the properties card
 * (status, priority, type), its description and the conversations loaded with it.
 */
public class TicketDetailUseCase {
    /**
     * Used only to read the string resources for the card's labels and values.
     */
    private final Context context;

    public TicketDetailUseCase(Context context) {
        this.context = context;
    }

    public w_2<TicketSummary2> execute(Params params) {
        return w_2.m(() -> {
            TicketDetailResponse detail = params.getTicketDetail();
            Ticket ticket = detail.getHelpdeskTicket();
            // OPEN is the fallback when no entry's id equals the ticket's status. The loop does
            // not stop at a match, so if two entries share an id, the last one wins.
            TicketStatusGroup.TicketStatus status = TicketStatusGroup.TicketStatus.OPEN;
            for (TicketStatusGroup.TicketStatus s : TicketStatusGroup.TicketStatus.values()) {
                if (s.getId().equals(ticket.getStatus())) {
                    status = s;
                }
            }
            List<OptionItem> properties = new ArrayList<>();
            properties.add(new OptionItem(context.getString(R.string.ticket_detail_property_status) + ": "
                    + QuickAction2.getStatusLabel(status, context), "status"));
            // matches needs the whole string to be digits. So "3" gives the name for priority 3,
            // while "high" or an empty string leave priority off the card. A digit string beyond
            // int range, such as "99999999999", makes parseInt throw NumberFormatException.
            if (ticket.getPriority() != null && ticket.getPriority().matches("\\d+")) {
                properties.add(new OptionItem(context.getString(R.string.ticket_detail_property_priority) + ": "
                        + QuickAction2.getPriorityName(Integer.parseInt(ticket.getPriority()), context), "priority"));
            }
            // The ticket type must be set, since its value is read without a null check.
            properties.add(new OptionItem(context.getString(R.string.ticket_detail_property_type) + ": "
                    + ticket.getTicketType().getValue(), "ticket_type"));
            TicketCardItem card = new TicketCardItem("properties", context.getString(R.string.ticket_detail_properties), properties);
            TicketRequester r = ticket.getRequester();
            // A ticket without a requester passes a null requester to the state.
            RequesterInfo requester = r == null ? null : new RequesterInfo(r.getId(), r.getName(), r.getEmail(), r.getAvatarUrl());
            // The list passed in must not be null. The count given to the state is the size of
            // this copy.
            List<ConversationNote> conversations = new ArrayList<>(params.getConversations());
            // The incident flag is true for INCIDENT and MAJOR_INCIDENT only. The closed flag is
            // true when the ticket is closed or its status resolved to RESOLVED. The workspace is
            // wrapped only when the ticket has a workspace id.
            return new TicketDetailState(ticket.getId(), ticket.getDisplayId(), ticket.getSubject(), requester, card, conversations,
                    conversations.size(), ticket.getWorkspaceId() == null ? null : new TicketDetailState.Workspace(ticket.getWorkspaceId()),
                    ticket.getTicketType() == talnero.features.ticket.data.model.TicketType.INCIDENT
                            || ticket.getTicketType() == talnero.features.ticket.data.model.TicketType.MAJOR_INCIDENT,
                    ticket.isDeleted(), ticket.isSpam(), ticket.isClosed() || status == TicketStatusGroup.TicketStatus.RESOLVED,
                    ticket.isArchived(), detail.isTicketReadOnly(), null, detail.getDescription());
        });
    }

    public static class Params {
        private final TicketDetailResponse ticketDetail;
        /**
         * A raw list whose elements are treated as ConversationNote when copied in execute.
         */
        private final List conversations;

        public Params(TicketDetailResponse ticketDetail, List conversations) {
            this.ticketDetail = ticketDetail;
            this.conversations = conversations;
        }

        public TicketDetailResponse getTicketDetail() {
            return ticketDetail;
        }

        public List getConversations() {
            return conversations;
        }
    }
}
