package attachment

import talnero.libraries.common.business.data.model.UserDeviceAttachment2

/** The device files an upload sends, in the order their ids come back. */
data class AttachmentParams(val attachments: List<UserDeviceAttachment2>) {
    companion object {
        @JvmStatic
        fun of(attachments: List<UserDeviceAttachment2>) = AttachmentParams(attachments)
    }
}
