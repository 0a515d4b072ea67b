package mapper;

import com.talnero.helpdesk.domain.common.model.Attachment;

import java.util.ArrayList;
import java.util.List;

/** Attachments of a form as the ids the requester's create call sends. */
public final class AttachmentMapper {
    private AttachmentMapper() {
    }

    public static List<String> map(List<Attachment> attachments) {
        List<String> ids = new ArrayList<>();
        for (Attachment attachment : attachments) {
            ids.add(attachment.getId());
        }
        return ids;
    }
}
