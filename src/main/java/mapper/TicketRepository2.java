/*
 * Builds a ticket list row from a ticket: shown status and priority names, requester, agent,
 * resolved flag and the priority's colour, background and icon. The Context supplies all shown
 * strings.
 */
package mapper;

import Bl.w_2;

import android.content.Context;

import com.talnero.helpdesk.R;

import com.talnero.helpdesk.domain.ticket.model.Ticket;

import listmodel.RowItem;

import quickaction.QuickAction2;
import quickaction.TicketStatusGroup;

import ticketutil.TicketListHelper;

/**
 * A listed ticket as its row: status and priority by their shown names, priority with its marks; an
 * unassigned ticket's agent is the agent picker's "No agent".
 */
public class TicketRepository2 {
    private final Context context;

    public TicketRepository2(Context context) {
        this.context = context;
    }

    public w_2<RowItem> map(Ticket ticket) {
        return w_2.m(() -> {
            // Priority arrives as text: "3" gives 3, while null or text that is not an int, such
            // as "high", gives 0, and that 0 also picks the row's colour, background and icon.
            int priority = parse(ticket.getPriority());
            RowItem row = new RowItem(ticket.getDisplayId(), ticket.getSubject(), statusLabel(ticket.getStatus()),
                    QuickAction2.getPriorityName(priority, context), ticket.getGroupId(), ticket.getWorkspaceId(),
                    ticket.getResponder() == null ? context.getString(R.string.tkt_no_agent) : ticket.getResponderName());
            row.setRequesterName(ticket.getRequesterDisplayName(context));
            // A ticket counts as resolved when it is closed or when its status id equals the
            // resolved status's id.
            row.setResolved(ticket.isClosed() || TicketStatusGroup.TicketStatus.RESOLVED.getId().equals(ticket.getStatus()));
            row.setPriorityColor(TicketListHelper.getPriorityColor(priority));
            row.setPriorityBackground(TicketListHelper.getPriorityBackground(priority));
            row.setPriorityIcon(TicketListHelper.getPriorityIcon(priority));
            return row;
        });
    }

    private String statusLabel(String status) {
        for (TicketStatusGroup.TicketStatus known : TicketStatusGroup.TicketStatus.values()) {
            if (known.getId().equals(status)) {
                return QuickAction2.getStatusLabel(known, context);
            }
        }
        // A status id that matches no known status is shown as it is.
        return status;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
