package usecase;

import java.util.List;

import model.ConversationItem;

import usecases.PortalDetailsUseCase;

/** usecases.PortalDetailsUseCase under the name the requester's ticket presenter maps conversations with. */
public class TicketNoteUseCase extends PortalDetailsUseCase {

    public static class Params extends PortalDetailsUseCase.Param {
        public Params(ConversationItem item, String workspaceId, boolean archived, List groups) {
            super(item, workspaceId, archived, groups);
        }
    }
}
