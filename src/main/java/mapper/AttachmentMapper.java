package mapper;

import android.net.Uri;

import com.talnero.helpdesk.domain.common.model.Attachment;

import java.util.ArrayList;
import java.util.List;

import talnero.libraries.common.business.data.model.UserDeviceAttachment2;

/**
 * Attachments of a form as the requester's create call takes them: the id of a stored file, or
 * the file picked on the device, which the call uploads first.
 */
public final class AttachmentMapper {
    private AttachmentMapper() {
    }

    public static List<Object> map(List<Attachment> attachments) {
        List<Object> mapped = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (attachment.getId() == null && attachment.getAttachmentUrl() != null) {
                mapped.add(new UserDeviceAttachment2(Uri.parse(attachment.getAttachmentUrl()), attachment.getName(), attachment.getSize()));
            } else {
                mapped.add(attachment.getId());
            }
        }
        return mapped;
    }
}
