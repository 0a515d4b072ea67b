package event;

import attachment.ConversationAttachment;

/** Posted when an attachment of the ticket conversation is tapped; the page downloads it. */
public final class ConversationAttachmentClickedEvent {
    private final ConversationAttachment attachment;

    public ConversationAttachmentClickedEvent(ConversationAttachment attachment) {
        this.attachment = attachment;
    }

    public ConversationAttachment getAttachment() {
        return attachment;
    }
}
