package talnero.libraries.common.business.data.model

import android.net.Uri

/** A file the user picked on the device, not yet uploaded. */
data class UserDeviceAttachment2(val uri: Uri, val name: String, val size: Long)
