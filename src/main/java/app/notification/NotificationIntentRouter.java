package app.notification;

import android.content.Context;
import android.content.Intent;

import com.talnero.helpdesk.ui.user.notifications.activities.NotificationsListActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketDetailActivity;

import java.util.ArrayList;
import java.util.List;

import model.NotificationDestination;

/**
 * The screen a notification opens: the notification list, a ticket or a change, or Home's
 * approvals. Every intent carries the account, the notification ids it stands for and the id it
 * was posted under, so the screen can tell the push receiver that they were read.
 */
public class NotificationIntentRouter {
    static final String CHANGE_DETAIL_ACTIVITY = "com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity";
    static final String HOME_ACTIVITY = "com.talnero.helpdesk.ui.user.home.activity.HomeActivity";

    /** What asks for the intent. */
    public abstract static class Request {
        private Request() {
        }

        /** A tap on a posted notification, or on one of its actions ([action], null for the tap itself). */
        public static final class FromNotification extends Request {
            private final NotificationDestination destination;
            private final String accountId;
            private final String action;
            private final List<String> notificationIds;
            private final int notificationId;

            public FromNotification(NotificationDestination destination, String accountId, String action, List<String> notificationIds, int notificationId) {
                this.destination = destination;
                this.accountId = accountId;
                this.action = action;
                this.notificationIds = notificationIds;
                this.notificationId = notificationId;
            }
        }
    }

    public Intent createIntent(Context context, Request request) {
        Request.FromNotification from = (Request.FromNotification) request;
        Intent intent;
        boolean outOfApp = true;
        NotificationDestination destination = from.destination;
        if (destination instanceof NotificationDestination.Record) {
            NotificationDestination.Record record = (NotificationDestination.Record) destination;
            if ("change".equals(record.getModuleType())) {
                intent = new Intent().setClassName(context, CHANGE_DETAIL_ACTIVITY)
                        .putExtra("EXTRA_KEY_CHANGE_DISPLAY_ID", record.getModuleId())
                        .putExtra("notificationAction", from.action);
            } else {
                intent = TicketDetailActivity.createIntent(context, record.getModuleId(), from.action);
            }
        } else if (destination instanceof NotificationDestination.Approvals) {
            intent = new Intent().setClassName(context, HOME_ACTIVITY)
                    .putExtra("EXTRA_KEY_INITIAL_ITEM_TO_LOAD", "APPROVALS")
                    .putExtra("isApprovalNotification", true);
        } else {
            intent = NotificationsListActivity.createNotificationsIntent(context);
            outOfApp = ((NotificationDestination.NotificationList) destination).getFromNotification();
        }
        return intent.putExtra("accountId", from.accountId)
                .putExtra("isOutOfAppNotification", outOfApp)
                .putStringArrayListExtra("notificationIdList", new ArrayList<>(from.notificationIds))
                .putExtra("randomNotificationId", from.notificationId);
    }
}
