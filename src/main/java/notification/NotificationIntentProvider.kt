package notification

import android.content.Context
import android.content.Intent
import app.notification.NotificationIntentRouter
import app.notification.NotificationUtils
import com.talnero.helpdesk.domain.notifications.model.NotificationPayload

/** The intent that opens what a row of the notification list is about, through the same router as posted notifications. */
class NotificationIntentProvider(private val router: NotificationIntentRouter) {

    sealed class Params {
        /** A row of the list: its payload, its account and the push message it came in (if known). */
        class Item(val payload: NotificationPayload, val accountId: String?, val messageId: String?) : Params()
    }

    fun buildIntent(context: Context, params: Params): Intent {
        val payload = (params as Params.Item).payload
        val destination = NotificationUtils.resolveDestination(payload.isApprovalNotification, payload.approvalToken,
            payload.moduleType, payload.moduleId, payload.isDelegateCreateNotification)
        val request = NotificationIntentRouter.Request.FromNotification(destination, params.accountId, null, listOfNotNull(payload.id), 0)
        return router.createIntent(context, request).putExtra("isOutOfAppNotification", false)
    }
}
