package attachments;

import com.talnero.helpdesk.domain.common.model.Attachment;

/** One file of a form's attachment list, as the attachment section adds it. */
public class AttachmentItem extends Attachment {
    public AttachmentItem(String id, String name, String attachmentUrl, long size) {
        super(id, name, attachmentUrl, size);
    }

    public static AttachmentItem of(Attachment attachment) {
        return new AttachmentItem(attachment.getId(), attachment.getName(), attachment.getAttachmentUrl(), attachment.getSize());
    }
}
