package model;

import java.util.Collections;
import java.util.List;

/** One conversation as the ticket page shows it: a reply or a note, with its author and actions. */
public class ConversationNote {
    private final String id;
    private final String body;
    private final boolean isPrivate;
    private final boolean incoming;
    private final String authorName;
    private final String createdAt;
    private final List attachments;
    private final boolean editable;

    public ConversationNote(String id, String body, boolean isPrivate, boolean incoming, String authorName, String createdAt,
                            List attachments, boolean editable) {
        this.id = id;
        this.body = body;
        this.isPrivate = isPrivate;
        this.incoming = incoming;
        this.authorName = authorName;
        this.createdAt = createdAt;
        this.attachments = attachments == null ? Collections.emptyList() : attachments;
        this.editable = editable;
    }

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List getAttachments() {
        return attachments;
    }

    /** A private note can be edited and deleted unless the ticket was opened read-only. */
    public boolean isEditable() {
        return editable;
    }
}
