package app.notification

import android.content.Context
import com.talnero.helpdesk.R
import com.talnero.helpdesk.domain.notifications.model.NotificationPayload
import model.NotificationDestination
import model.NotificationModuleAction
import talnero.libraries.user.data.model.user.User

/** What a posted notification says, where its tap leads and which quick actions it offers. */
class NotificationUtils {
    companion object {
        /**
         * One line of a grouped notification: who did it, on which record, and the title. The
         * record's module name is the account's own name for it where the account renamed it.
         */
        @JvmStatic
        fun formatMessage(payload: NotificationPayload, translations: Map<*, *>, context: Context): String {
            val moduleType = payload.moduleType ?: ""
            val moduleName = translations[moduleType] as? String
                ?: moduleType.replace('_', ' ').replaceFirstChar { it.uppercaseChar() }
            return context.getString(R.string.notification_message_line, payload.actor, moduleName, payload.moduleId, payload.extraData?.title ?: "")
        }

        /** Approval requests (with a token to act on) and new delegations open the approvals; others their record, or the list. */
        @JvmStatic
        fun resolveDestination(isApproval: Boolean, approvalToken: String?, moduleType: String?, moduleId: String?, isDelegateCreate: Boolean): NotificationDestination =
            when {
                isDelegateCreate || (isApproval && !approvalToken.isNullOrEmpty()) -> NotificationDestination.Approvals
                moduleType.isNullOrEmpty() || moduleId.isNullOrEmpty() -> NotificationDestination.NotificationList(true)
                else -> NotificationDestination.Record(moduleType, moduleId)
            }

        /** Agents may reply to a ticket's notification, and add a note where they can edit tickets. */
        @JvmStatic
        fun getNotificationActions(notificationType: String?, user: User?, canEditTickets: Boolean): List<String> {
            if (user == null || !user.isAgent() || notificationType?.startsWith("ticket") != true) {
                return emptyList()
            }
            return if (canEditTickets) listOf(NotificationModuleAction.REPLY.action, NotificationModuleAction.ADD_NOTE.action)
            else listOf(NotificationModuleAction.REPLY.action)
        }

        @JvmStatic
        fun getModuleAction(action: String?): NotificationModuleAction? =
            NotificationModuleAction.values().firstOrNull { it.action == action }
    }
}
