package attachment;

/** A file attached to a change's plan, under the name the planning screen takes it by. */
public class Attachment extends com.talnero.helpdesk.domain.common.model.Attachment {
    public Attachment(String id, String name, String attachmentUrl, long size) {
        super(id, name, attachmentUrl, size);
    }
}
