package talnero.libraries.ticket.lib.data.model;

import com.talnero.helpdesk.domain.ticket.model.Ticket;

/** A ticket as the ticket forms hand it back (created, edited or picked): the domain Ticket. */
public class Ticket2 extends Ticket {
    public Ticket2(String id, String displayId, String subject, String status, String priority, String type,
                   String workspaceId, String groupId, String responderId, String requesterName, String createdAt) {
        super(id, displayId, subject, status, priority, type, workspaceId, groupId, responderId, requesterName, createdAt);
    }
}
