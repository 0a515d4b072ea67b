package notification

import com.microsoft.intune.mam.policy.notification.MAMEnrollmentNotification
import kotlinx.coroutines.flow.Flow

/** The enrollment results the device-management SDK reports, as they arrive. */
interface IntuneNotificationManager {
    fun enrollmentNotifications(): Flow<MAMEnrollmentNotification>
}
