package notification

import com.talnero.helpdesk.domain.notifications.model.NotificationPayload

/** Makes the payload that opens a notification's record, from a row of the notification list. */
object NotificationMapper {
    fun toPayload(title: String?, message: String?, moduleId: String?, notificationId: String?, timeStamp: Long): NotificationPayload =
        NotificationPayload(notificationId, moduleId, MODULE_TYPE_TICKET, TYPE_LIST_ITEM, null, null, NotificationPayload.ExtraData(title ?: message, null))

    private const val MODULE_TYPE_TICKET = "incident"
    private const val TYPE_LIST_ITEM = "list_item"
}
