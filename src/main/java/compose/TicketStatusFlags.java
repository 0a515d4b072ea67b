package compose;

import java.io.Serializable;

/** Whether the ticket is deleted, spam or archived, which the reply editor checks before sending. */
public class TicketStatusFlags implements Serializable {
    private final boolean deleted;
    private final boolean spam;
    private final boolean archived;

    public TicketStatusFlags(boolean deleted, boolean spam, boolean archived) {
        this.deleted = deleted;
        this.spam = spam;
        this.archived = archived;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isSpam() {
        return spam;
    }

    public boolean isArchived() {
        return archived;
    }
}
