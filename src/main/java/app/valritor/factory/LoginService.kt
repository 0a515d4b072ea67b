package app.valritor.factory

import com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification
import com.microsoft.intune.mam.policy.notification.MAMNotification
import com.microsoft.intune.mam.policy.notification.MAMNotificationReceiver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import notification.IntuneNotificationManager

/**
 * Receives the SDK's enrollment notifications and hands them on to whoever waits for them. All
 * instances share one stream, so a result heard by one reaches the waits of all.
 */
class LoginService : IntuneNotificationManager, MAMNotificationReceiver {
    override fun enrollmentNotifications(): Flow<MAMEnrollmentNotification> = notifications

    override fun onReceive(notification: MAMNotification): Boolean {
        if (notification is MAMEnrollmentNotification) {
            notifications.tryEmit(notification)
        }
        return true
    }

    private companion object {
        val notifications = MutableSharedFlow<MAMEnrollmentNotification>(extraBufferCapacity = 16)
    }
}
