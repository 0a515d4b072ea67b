/*
 * Builds a TicketDetailState from a TicketEntireDetails and an already mapped conversation list.
 * run fills a properties card whose rows pair a localized "label: value" text with a key. The rows
 * always start with status, priority and type, then the due date when set, then each form field
 * that has a non-empty value. It derives the closed, incident and service request flags from the
 * ticket's status and type. For a service request it blocks to fetch the requested items before
 * returning. readOnly comes from the constructor and is passed through unchanged.
 */
package loaders;

import android.content.Context;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.v2.domain.ticket.usecase.model.TicketEntireDetails;

import common.OptionItem;

import dateutils.DateUtilsKt;

import extensions.UseCaseRunner;

import java.util.ArrayList;
import java.util.List;

import model.ConversationNote;
import model.RequestedItem;
import model.RequesterInfo;
import model.TicketCardItem;
import model.TicketDetailState;

import quickaction.QuickAction2;
import quickaction.TicketStatusGroup;

import talnero.features.ticket.data.model.TicketAgentFormField;
import talnero.features.ticket.data.model.TicketType;
import talnero.features.ticket.data.model.detail.TicketDetailsAgent;
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedListItem;
import talnero.libraries.ticket.lib.domain.usecase.GetRequestedItemsUseCase;

/**
 * Builds the ticket page's state from a loaded ticket: the subject and requester, the properties
 * card (status, priority, type and every property with a value), its description, the mapped conversations, and
 * for a service request the items it asks for, read from the server.
 */
public class TicketListUseCase implements UseCaseRunner.Job<TicketListUseCase.Param, TicketDetailState> {
    private final Context context;
    private final boolean readOnly;
    private final GetRequestedItemsUseCase getRequestedItemsUseCase;

    public TicketListUseCase(Context context, boolean readOnly, GetRequestedItemsUseCase getRequestedItemsUseCase) {
        this.context = context;
        this.readOnly = readOnly;
        this.getRequestedItemsUseCase = getRequestedItemsUseCase;
    }

    @Override
    public TicketDetailState run(Param param) {
        TicketEntireDetails entire = param.getDetails();
        TicketDetailsAgent ticket = entire.getTicketDetails();
        List<OptionItem> properties = new ArrayList<>();
        // An unknown or null status id maps to OPEN in status(), so the status row and the closed
        // flag always have a value.
        TicketStatusGroup.TicketStatus status = status(ticket.getStatus());
        properties.add(new OptionItem(context.getString(R.string.ticket_detail_property_status) + ": "
                + QuickAction2.getStatusLabel(status, context), "status"));
        properties.add(new OptionItem(context.getString(R.string.ticket_detail_property_priority) + ": "
                + QuickAction2.getPriorityName((int) ticket.getPriority(), context), "priority"));
        properties.add(new OptionItem(context.getString(R.string.ticket_detail_property_type) + ": "
                + TicketType.getTicketType(ticket.getTicketType()).getValue(), "ticket_type"));
        if (ticket.getDueBy() != null) {
            properties.add(new OptionItem(context.getString(R.string.ticket_detail_property_due_by) + ": "
                    + DateUtilsKt.toDisplayDateTime(ticket.getDueBy()), "due_by"));
        }
        for (Object f : entire.getFormFields()) {
            TicketAgentFormField field = (TicketAgentFormField) f;
            // Fields with a null or empty value are left off the card. A field without a label
            // shows its name instead, and the name is the row's key either way.
            if (field.getValue() != null && !field.getValue().isEmpty()) {
                properties.add(new OptionItem((field.getLabel() == null ? field.getName() : field.getLabel()) + ": " + field.getValue(), field.getName()));
            }
        }
        TicketCardItem card = new TicketCardItem("properties", context.getString(R.string.ticket_detail_properties), properties);
        // No requester id means no requester block at all, rather than one with empty fields.
        RequesterInfo requester = ticket.getRequesterId() == null ? null
                : new RequesterInfo(String.valueOf(ticket.getRequesterId()), ticket.getRequesterName(), ticket.getRequesterEmail(), null);
        String workspaceId = ticket.getWorkspaceId() == null ? null : String.valueOf(ticket.getWorkspaceId());
        // Resolved counts as closed here, the same as Closed.
        boolean closed = status == TicketStatusGroup.TicketStatus.CLOSED || status == TicketStatusGroup.TicketStatus.RESOLVED;
        boolean serviceRequest = ticket.getType() == TicketType.SERVICE_REQUEST;
        // The conversations list is cast unchecked, so Param must already hold ConversationNote
        // items. Requested items are fetched only for a service request; any other ticket gets an
        // empty list.
        return new TicketDetailState(String.valueOf(ticket.getId()), String.valueOf(ticket.getDisplayId()), ticket.getSubject(), requester, card,
                (List<ConversationNote>) param.getConversations(), entire.getTicketNoteList().getTotalNoOfConversations(),
                workspaceId == null ? null : new TicketDetailState.Workspace(workspaceId), ticket.getType() == TicketType.MAJOR_INCIDENT
                || ticket.getType() == TicketType.INCIDENT, ticket.getDeleted(), ticket.getSpam(), closed, ticket.getArchived(), readOnly, null,
                serviceRequest, serviceRequest ? requestedItems(ticket.getId()) : new ArrayList<>(), ticket.getDescription());
    }

    /**
     * The load chain waits for the items as it does for the details. They are fetched from an IO
     * thread of their own: run inside the details' coroutine, the fetch would wait for it to end.
     */
    private List<RequestedItem> requestedItems(long ticketId) {
        List<RequestedItem> items = new ArrayList<>();
        // blockingGet holds the calling thread until the single result or error arrives; an error
        // from the fetch is thrown out of run.
        for (RequestedListItem item : UseCaseRunner.run(getRequestedItemsUseCase, new GetRequestedItemsUseCase.Param(ticketId)).single()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet()) {
            // An entry without an item object gets a null name rather than failing.
            items.add(new RequestedItem(String.valueOf(item.getId()), item.getItem() != null ? item.getItem().getName() : null,
                    item.getQuantity(), item.getStageName()));
        }
        return items;
    }

    /**
     * Compares each status's string id with the id written as text, so 2L matches a status whose
     * id is "2"; with no match the result is OPEN.
     */
    private static TicketStatusGroup.TicketStatus status(Long id) {
        for (TicketStatusGroup.TicketStatus status : TicketStatusGroup.TicketStatus.values()) {
            if (status.getId().equals(String.valueOf(id))) {
                return status;
            }
        }
        return TicketStatusGroup.TicketStatus.OPEN;
    }

    /**
     * The input of run: the conversations already mapped for display, and the loaded ticket.
     */
    public static class Param {
        private final List conversations;
        private final TicketEntireDetails details;
        private final Boolean parallelApprovalEnabled;

        public Param(List conversations, TicketEntireDetails details, Boolean parallelApprovalEnabled) {
            this.conversations = conversations;
            this.details = details;
            this.parallelApprovalEnabled = parallelApprovalEnabled;
        }

        public List getConversations() {
            return conversations;
        }

        public TicketEntireDetails getDetails() {
            return details;
        }

        public Boolean getParallelApprovalEnabled() {
            return parallelApprovalEnabled;
        }
    }
}
