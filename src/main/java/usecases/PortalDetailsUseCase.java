/*
 * Maps one loaded conversation item's note to the note shown on the ticket page. The note's id,
 * body, privacy, direction, author name and creation time are copied. Whether the note can be
 * edited is worked out from its privacy, the item's read-only flag and the archived flag in Param.
 */
package usecases;

import Bl.w_2;

import com.talnero.helpdesk.domain.ticket.model.TicketNote;

import java.util.List;

import model.ConversationItem;
import model.ConversationNote;

/**
 * A loaded conversation as the ticket page shows it: private notes of a ticket that is not
 * read-only or archived can be edited and deleted.
 */
public class PortalDetailsUseCase {

    public w_2<ConversationNote> execute(Param param) {
        return w_2.m(() -> {
            TicketNote note = param.getItem().getNote();
            // A private note on an item that is neither read-only nor archived is editable. A
            // public note is not editable in any case, and archived set to true blocks editing.
            boolean editable = note.isPrivate() && !param.getItem().isReadOnly() && !param.isArchived();
            return new ConversationNote(note.getId(), note.getBody(), note.isPrivate(), note.isIncoming(), note.getUserName(),
                    note.getCreatedAt(), null, editable);
        });
    }

    /**
     * Also extended by TicketNoteUseCase.Params, which passes the same four values through.
     */
    public static class Param {
        private final ConversationItem item;
        private final String workspaceId;
        private final boolean archived;
        private final List groups;

        public Param(ConversationItem item, String workspaceId, boolean archived, List groups) {
            this.item = item;
            this.workspaceId = workspaceId;
            this.archived = archived;
            this.groups = groups;
        }

        public ConversationItem getItem() {
            return item;
        }

        public String getWorkspaceId() {
            return workspaceId;
        }

        public boolean isArchived() {
            return archived;
        }

        public List getGroups() {
            return groups;
        }
    }
}
