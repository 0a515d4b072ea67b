package permission

import android.Manifest
import android.os.Build

/** A runtime permission the app asks for, by what it is for. */
sealed class PermissionType(val permission: String?) {
    /** Reading the device's tones for the ringtone picker. */
    object Ringtone : PermissionType(if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Posting notifications (asked from Android 13 on; granted before it). */
    object Notification : PermissionType(if (Build.VERSION.SDK_INT >= 33) Manifest.permission.POST_NOTIFICATIONS else null)
}
