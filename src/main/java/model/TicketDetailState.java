/*
 * Holds a loaded ticket for its detail page by extending TicketSummary2 with the first page of
 * conversations, their total count, the workspace and the state flags (OCS incident, deleted,
 * spam, closed, archived, read-only). The inherited part takes the properties card as its ticket
 * card. getNextPage compares the loaded page with the total to tell callers where paging resumes.
 * A separate TicketSummary2 and a description are held alongside.
 */
package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A loaded ticket as its detail page shows it: the summary (subject, requester, the properties
 * card), the first page of its conversations with their total, and its state flags.
 */
public class TicketDetailState extends TicketSummary2 {
    private final List<ConversationNote> conversations;
    private final int conversationCount;
    private final Workspace workspace;
    private final boolean ocsIncident;
    private final boolean deleted;
    private final boolean spam;
    private final boolean closed;
    private final boolean archived;
    private final boolean readOnly;
    private final TicketSummary2 summary;
    private final String description;

    /** A ticket that asks for no items. */
    public TicketDetailState(String id, String displayId, String subject, RequesterInfo requester, TicketCardItem propertiesCard,
                             List<ConversationNote> conversations, int conversationCount, Workspace workspace, boolean ocsIncident,
                             boolean deleted, boolean spam, boolean closed, boolean archived, boolean readOnly, TicketSummary2 summary,
                             String description) {
        // Delegates to the full constructor with serviceRequest false and an empty requested-item
        // list, so hasRequestedItems is false for such a ticket.
        this(id, displayId, subject, requester, propertiesCard, conversations, conversationCount, workspace, ocsIncident, deleted, spam,
                closed, archived, readOnly, summary, false, Collections.emptyList(), description);
    }

    public TicketDetailState(String id, String displayId, String subject, RequesterInfo requester, TicketCardItem propertiesCard,
                             List<ConversationNote> conversations, int conversationCount, Workspace workspace, boolean ocsIncident,
                             boolean deleted, boolean spam, boolean closed, boolean archived, boolean readOnly, TicketSummary2 summary,
                             boolean serviceRequest, List<RequestedItem> requestedItems, String description) {
        // The properties card becomes the inherited ticket card. The drop-down card is null and
        // the associated items and capabilities are empty, so getDropDownCard returns null for
        // every detail state.
        super(id, displayId, subject, requester, propertiesCard, null, serviceRequest, requestedItems, Collections.emptyList(),
                Collections.emptyList());
        // Copied, so later changes to the caller's list don't alter this state; a null list throws
        // NullPointerException here.
        this.conversations = new ArrayList<>(conversations);
        this.conversationCount = conversationCount;
        this.workspace = workspace;
        this.ocsIncident = ocsIncident;
        this.deleted = deleted;
        this.spam = spam;
        this.closed = closed;
        this.archived = archived;
        this.readOnly = readOnly;
        this.summary = summary;
        this.description = description;
    }

    /**
     * Returns the description given to the constructor in place of the null the base class
     * returns.
     */
    @Override
    public String getDescription() {
        return description;
    }

    public List<ConversationNote> getConversations() {
        return conversations;
    }

    public int getConversationCount() {
        return conversationCount;
    }

    /** The number of conversations the next page starts at, or null when all are loaded. */
    public Integer getNextPage() {
        // Example: 20 loaded of 45 gives 20, the offset to load next. 45 of 45 gives null, and so
        // does a total below the loaded size.
        return conversations.size() < conversationCount ? conversations.size() : null;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public boolean isOcsIncident() {
        return ocsIncident;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isSpam() {
        return spam;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** The ticket's generated summary, or null when it has none. */
    public TicketSummary2 getSummary() {
        return summary;
    }

    /** The workspace the ticket is in. */
    public static class Workspace {
        private final String id;

        public Workspace(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
