package model

/** Where tapping a notification leads. */
sealed class NotificationDestination {
    /** The notification list; [fromNotification] when a posted notification opened it. */
    class NotificationList(val fromNotification: Boolean) : NotificationDestination()

    /** A record of a module (ticket, change, ...), by its type and display id. */
    class Record(val moduleType: String, val moduleId: String) : NotificationDestination()

    /** The approvals list, where an approval request is approved or rejected. */
    object Approvals : NotificationDestination()
}
