package ticketform;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import approval.ApprovalTypeOption;

import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.ticket.lib.data.model.Ticket2;

import ticketdraft.TicketDraft;

/**
 * The ticket form (ticketcreate.TicketCreateEditFragment) for hosts that hear it as a ticket
 * whose properties were saved (onTicketSelected) or a form left (onConfirmed).
 */
public class TicketCreateEditFragment extends ticketcreate.TicketCreateEditFragment {

    public interface TicketCreateEditListener {
        void onTicketSelected(Ticket2 selectedTicket);

        void onConfirmed();
    }

    /**
     * The form of the ticket with the given display id, its subject filled in; the draft holds the
     * ticket's current properties and the workspace picks the form; calling takes no part in it.
     */
    public static TicketCreateEditFragment newInstance(String displayId, Portal portal, TicketType ticketType, ApprovalTypeOption ticketArgs,
                                                       String subject, List tags, TicketDraft draft, String statusToBeUpdated,
                                                       boolean skipApiCall, boolean isCallingEnabled, String approvalStatus,
                                                       List additionalActions, String notificationAction, Long workspaceId,
                                                       boolean conversationEmpty) {
        TicketCreateEditFragment fragment = new TicketCreateEditFragment();
        fragment.setArguments(newInstanceWithDetails(displayId, portal, ticketType, ticketArgs, subject, tags, draft, statusToBeUpdated,
                skipApiCall, approvalStatus, additionalActions, notificationAction, workspaceId, conversationEmpty).getArguments());
        fragment.setDraft(draft);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof TicketCreateEditListener) {
            TicketCreateEditListener host = (TicketCreateEditListener) context;
            setListener(new ticketcreate.TicketCreateEditFragment.TicketCreateEditListener() {
                @Override
                public void onFieldPropertiesSaved(List ticketEditFieldProperties) {
                    host.onTicketSelected(null);
                }

                @Override
                public void onTicketCreated() {
                    host.onTicketSelected(null);
                }

                @Override
                public void onTicketEdited(Ticket2 ticket) {
                    host.onTicketSelected(ticket);
                }

                @Override
                public void onCancelled() {
                    host.onConfirmed();
                }
            });
        }
    }

    /** Back leaves the form. */
    public void handleBack() {
        handleBackPress();
    }
}
