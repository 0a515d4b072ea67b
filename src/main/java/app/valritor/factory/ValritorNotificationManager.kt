/*
 * Registers a receiver with the SDK's notification registry for one notification type per call.
 * Any LoginService works as the default receiver, because all of them share one stream.
 */
package app.valritor.factory

import com.microsoft.intune.mam.client.app.M_2
import com.microsoft.intune.mam.policy.notification.MAMNotificationReceiver
import com.microsoft.intune.mam.policy.notification.MAMNotificationReceiverRegistry
import com.microsoft.intune.mam.policy.notification.MAMNotificationType

/** Registers the app's receiver for a kind of the SDK's notifications. */
class ValritorNotificationManager(
    private val receiver: MAMNotificationReceiver = LoginService(),
) {
    fun registerNotification(type: MAMNotificationType) {
        // When the registry lookup yields null, the safe call skips registration, and nothing
        // reports that.
        M_2.e(MAMNotificationReceiverRegistry::class.java)?.registerReceiver(receiver, type)
    }
}
