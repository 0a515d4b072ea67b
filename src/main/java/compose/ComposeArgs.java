/*
 * Carries the starting state of the reply, note and forward editor in final fields. The abstract
 * base holds what every kind shares: the ticket's session id, display id, type, requester,
 * subject, tags, approval status, workspace id and form fields. Each final subclass adds its own:
 * Reply the mode, status options, status flags, current status and first-response flag; AddNote a
 * responder, status options and content; EditNote the note id, body and attachments; Forward the
 * forward type and content. Every list argument is copied on entry, and the object is
 * Serializable, which Java serialization requires of each non-transient field's type too.
 */
package compose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import talnero.features.ticket.data.model.ForwardType;
import talnero.features.ticket.data.model.TicketRequester;
import talnero.features.ticket.data.model.TicketType;

/**
 * What the reply, forward and note editor opens with: the ticket it writes on, and per kind the
 * conversation, the content to start from and the statuses it may set.
 */
public abstract class ComposeArgs implements Serializable, field.FormField {
    private final String ticketSessionId;
    private final long ticketDisplayId;
    private final TicketType ticketType;
    private final TicketRequester requester;
    private final String subject;
    /**
     * Raw List, as are formFields and the subclasses' lists; the element type is not fixed here.
     */
    private final List tags;
    private final String approvalStatus;
    private final String workspaceId;
    private final List formFields;

    protected ComposeArgs(String ticketSessionId, long ticketDisplayId, TicketType ticketType, TicketRequester requester, String subject,
                List tags, String approvalStatus, String workspaceId, List formFields) {
        this.ticketSessionId = ticketSessionId;
        this.ticketDisplayId = ticketDisplayId;
        this.ticketType = ticketType;
        this.requester = requester;
        this.subject = subject;
        // A null list stays null rather than becoming empty, so getTags and getFormFields may
        // return null; a caller's list of three tags becomes a new ArrayList of the same three,
        // untouched by the caller's later edits.
        this.tags = tags == null ? null : new ArrayList(tags);
        this.approvalStatus = approvalStatus;
        this.workspaceId = workspaceId;
        this.formFields = formFields == null ? null : new ArrayList(formFields);
    }

    public String getTicketSessionId() {
        return ticketSessionId;
    }

    public long getTicketDisplayId() {
        return ticketDisplayId;
    }

    public TicketType getTicketType() {
        return ticketType;
    }

    public TicketRequester getRequester() {
        return requester;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Returns the internal copy itself, so a caller that changes it changes this instance's tags.
     */
    public List getTags() {
        return tags;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public List getFormFields() {
        return formFields;
    }

    /** A reply to the ticket or to one of its conversations. */
    public static final class Reply extends ComposeArgs {
        /**
         * Either ReplyMode.Ticket for the whole ticket or a ReplyMode.Conversation carrying the
         * conversation id.
         */
        private final ReplyMode mode;
        private final List statusOptions;
        private final TicketStatusFlags statusFlags;
        /**
         * A boxed Long, so a reply may carry no status at all; unboxing a null here would throw.
         */
        private final Long status;
        private final boolean firstResponse;

        public Reply(String ticketSessionId, long ticketDisplayId, TicketType ticketType, TicketRequester requester, String subject, List tags,
                     String approvalStatus, String workspaceId, ReplyMode mode, List formFields, List statusOptions,
                     TicketStatusFlags statusFlags, Long status, boolean firstResponse) {
            super(ticketSessionId, ticketDisplayId, ticketType, requester, subject, tags, approvalStatus, workspaceId, formFields);
            this.mode = mode;
            // Same copy rule as the base lists: null stays null, anything else becomes a new
            // ArrayList.
            this.statusOptions = statusOptions == null ? null : new ArrayList(statusOptions);
            this.statusFlags = statusFlags;
            this.status = status;
            this.firstResponse = firstResponse;
        }

        public ReplyMode getMode() {
            return mode;
        }

        public List getStatusOptions() {
            return statusOptions;
        }

        public TicketStatusFlags getStatusFlags() {
            return statusFlags;
        }

        public Long getStatus() {
            return status;
        }

        public boolean isFirstResponse() {
            return firstResponse;
        }
    }

    /** A new note, private by default, optionally starting from some content. */
    public static final class AddNote extends ComposeArgs {
        /**
         * A second TicketRequester beside the requester passed to the base.
         */
        private final TicketRequester responder;
        private final List statusOptions;
        private final String content;

        public AddNote(String ticketSessionId, long ticketDisplayId, TicketType ticketType, TicketRequester requester, String subject, List tags,
                       String approvalStatus, String workspaceId, TicketRequester responder, List formFields, List statusOptions, String content) {
            super(ticketSessionId, ticketDisplayId, ticketType, requester, subject, tags, approvalStatus, workspaceId, formFields);
            this.responder = responder;
            this.statusOptions = statusOptions == null ? null : new ArrayList(statusOptions);
            this.content = content;
        }

        public TicketRequester getResponder() {
            return responder;
        }

        public List getStatusOptions() {
            return statusOptions;
        }

        public String getContent() {
            return content;
        }
    }

    /** An existing note, opened with its body to edit. */
    public static final class EditNote extends ComposeArgs {
        /**
         * The id of the note being edited; body and attachments are what the editor opens with.
         */
        private final long noteId;
        private final String body;
        private final List attachments;

        public EditNote(String ticketSessionId, long ticketDisplayId, TicketType ticketType, TicketRequester requester, String subject, List tags,
                        String approvalStatus, String workspaceId, long noteId, String body, List attachments, List formFields) {
            super(ticketSessionId, ticketDisplayId, ticketType, requester, subject, tags, approvalStatus, workspaceId, formFields);
            this.noteId = noteId;
            this.body = body;
            // Copied on entry like the other lists, with null kept as null.
            this.attachments = attachments == null ? null : new ArrayList(attachments);
        }

        public long getNoteId() {
            return noteId;
        }

        public String getBody() {
            return body;
        }

        public List getAttachments() {
            return attachments;
        }
    }

    /** A forward of the ticket or of one conversation. */
    public static final class Forward extends ComposeArgs {
        private final ForwardType forwardType;
        private final String content;

        public Forward(String ticketSessionId, long ticketDisplayId, TicketType ticketType, TicketRequester requester, String subject, List tags,
                       String approvalStatus, String workspaceId, ForwardType forwardType, List formFields, String content) {
            super(ticketSessionId, ticketDisplayId, ticketType, requester, subject, tags, approvalStatus, workspaceId, formFields);
            this.forwardType = forwardType;
            this.content = content;
        }

        public ForwardType getForwardType() {
            return forwardType;
        }

        public String getContent() {
            return content;
        }
    }
}
