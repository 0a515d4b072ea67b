/*
 * Turns push payloads into grouped Android notifications: showNotifications groups payloads by
 * module or by their own id, builds one notification per group with its tap, dismiss and action
 * intents, and puts each into pendingNotifications. loadAvatars then adds a letter avatar and
 * moves each entry into notificationQueue. Once the queue matches the pending list,
 * postQueuedNotifications posts them and showGroupSummaries adds one summary per account, using
 * the groups kept in pendingPayloads. Other public methods build or post single notifications
 * (to-do, ongoing) or cancel them by numeric id, string id or bundle.
 */
package app.notification;

import settings.NotificationSettings;

import quickaction.OcsAction;
import quickaction.QuickAction2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import avatar.AvatarDrawableFactory;

import channel.NotificationChannels;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.notifications.model.NotificationPayload;
import com.talnero.helpdesk.domain.notifications.model.OcsNotificationAction;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.domain.user.model.NavigationAction;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.notifications.activities.NotificationsListActivity;
import com.talnero.helpdesk.ui.user.notifications.receiver.GcmPushNotificationReceiver;
import com.google.gson.Gson;
import com.microsoft.intune.mam.client.app.Y_2;
import com.microsoft.intune.mam.client.app.Z_2;
import com.microsoft.intune.mam.client.app.c0_2;

import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.datasource.model.AccountDetailAPIModel;
import talnero.libraries.user.data.model.user.User;

import logging.Logger;

import model.NotificationDestination;
import model.NotificationInfo;
import model.NotificationModuleAction;

import payload.NotificationRequest;
import payload.TodoNotification;

import util.StringUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;

public class NotificationHelper extends ContextWrapper {
    private static final String TAG = "b";

    /**
     * Notifications built by the current showNotifications call; enqueuePending compares the
     * queue's size against this list's size to know when every entry is ready.
     */
    private List pendingNotifications = new LinkedList();
    /**
     * Entries that have their large icon and wait to be posted; postQueuedNotifications empties it
     * together with pendingNotifications.
     */
    private Queue notificationQueue = new LinkedList();
    /**
     * Grouped payloads from the last showNotifications call, one deque per key with the newest
     * payload first; showGroupSummaries reads the head and size of each deque.
     */
    private Map pendingPayloads;
    private NotificationManager notificationManager;
    /**
     * Request title from the last showNotifications call, used as the content title of each
     * account summary.
     */
    private String accountTitle;
    private UserInteractor userInteractor;
    private Gson gson;
    /**
     * Read once in the constructor, so the agent check and action lists use the user as it was
     * when this helper was created.
     */
    private User currentUser;
    private final NotificationIntentRouter intentRouter;

    public NotificationHelper(Context context, UserInteractor userInteractor, Gson gson, NotificationIntentRouter intentRouter) {
        super(context);
        this.userInteractor = userInteractor;
        this.gson = gson;
        this.currentUser = userInteractor.getUser();
        this.intentRouter = intentRouter;
    }

    /**
     * Posts every queued entry and then the group summaries. Regular entries are first cancelled
     * under their id and then posted again; approval and OCS entries are updated in place without
     * a cancel.
     */
    private void postQueuedNotifications() {
        boolean isNotificationPosted = false;
        Iterator it = notificationQueue.iterator();
        // The setting decides whether OCS entries are posted and whether summaries appear when
        // only OCS entries were queued.
        boolean repostAnyways = NotificationSettings.shouldPostOcsNotifications();
        while (it.hasNext()) {
            NotificationInfo notification;
            notification = (NotificationInfo) it.next();
            NotificationPayload payload = notification.getPayload();
            int id = notification.getId();
            NotificationCompat.Builder builder = notification.getBuilder();

            if (notification.getLargeIcon() != null) {
                builder.setLargeIcon(notification.getLargeIcon());
            }
            // Built after the large icon is set, so the avatar from loadAvatars ends up in the
            // posted notification.
            Notification built = builder.build();

            if (!payload.isApprovalNotification() && !payload.isOcsNotification()) {
                this.getNotificationManager().cancel(id);
            }

            // OCS notifications are only posted when repostAnyways is set
            if (notification.getPayload().isOcsNotification()) {
                if (repostAnyways)
                    notifySafely(id, built);
            } else {
                isNotificationPosted = true;
                notifySafely(id, built);
            }
        }
        // With no regular entry posted and the setting off, no summary appears, so OCS-only
        // batches get no summary.
        if (isNotificationPosted || repostAnyways) {
            showGroupSummaries(NotificationChannels.Channel.HELPDESK.getChannelId());
        }
        // Both lists are cleared together so a later enqueuePending starts counting from zero
        // again.
        pendingNotifications.clear();
        notificationQueue.clear();
    }

    /**
     * Builds one inbox summary per account from pendingPayloads: a line with the head payload's
     * title for each group, and an id taken from the account id. The summary shares the group key
     * accountId with the child builders from createGroupBuilder, so the system bundles them under
     * it.
     */
    private void showGroupSummaries(String notificationChannelId) {
        Map summaryStringsMap = new HashMap();
        Map countStringsMap = new HashMap();
        Map portalNameMap = new HashMap();

        Set accountIdSet = new HashSet();
        // pendingPayloads still holds full deques because showNotifications polls only copies of
        // them, so peek gives each group's newest payload here.
        for (Deque requests : (Collection<Deque>) pendingPayloads.values()) {
            if (requests == null || requests.peek() == null) continue;

            NotificationPayload payload = (NotificationPayload) requests.peek();
            String accountId = payload.getAccountId();
            accountIdSet.add(accountId);

            String portalName = getPortalName(accountId);
            if (!TextUtils.isEmpty(portalName)) {
                portalNameMap.put(accountId, portalName);
            }

            // Each group adds exactly one line, its head title, whatever the number of payloads in
            // that group.
            if (summaryStringsMap.get(accountId) == null) summaryStringsMap.put(accountId, new LinkedList());
            ((List) summaryStringsMap.get(accountId)).add(payload.getExtraData().getTitle());

            if (countStringsMap.get(accountId) == null) countStringsMap.put(accountId, 0);
            countStringsMap.put(accountId, ((Integer) countStringsMap.get(accountId)) + requests.size());
        }

        Iterator<String> it = accountIdSet.iterator();
        while (it.hasNext()) {
            String accountId = it.next();
            // A non-numeric or empty account id gives -1, and that account gets no summary at all.
            int notificationId = parseNotificationId(accountId);
            if (notificationId == -1) continue;

            List summaries = (List) summaryStringsMap.get(accountId);
            String portalName = (String) portalNameMap.get(accountId);
            Intent summaryIntent = intentRouter.createIntent(this,
                new NotificationIntentRouter.Request.FromNotification(
                    new NotificationDestination.NotificationList(true),
                    accountId,
                    null,
                    Collections.emptyList(),
                    0
                )
            );
            // CLEAR_TOP brings an existing list screen forward instead of stacking another copy on
            // top of it.
            summaryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            TaskStackBuilder detailStackBuilder = c0_2.a(this)
                .addParentStack(NotificationsListActivity.class)
                .addNextIntent(summaryIntent);
            // The account's notification id doubles as the request code, so each account gets its
            // own summary PendingIntent; ONE_SHOT means it fires once.
            PendingIntent platformBridgeDetailPendingIntent = c0_2.b(detailStackBuilder, notificationId,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Context context = this.getApplicationContext();
            // GROUP_ALERT_CHILDREN keeps the summary silent and lets only the child notifications
            // sound or vibrate.
            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, notificationChannelId)
                .setContentTitle(accountTitle)
                .setTicker(getString(R.string.notification_banner_newnotification))
                .setNumber(summaries.size())
                .setContentText(getString(R.string.notification_banner_youhavenewnotification))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(platformBridgeDetailPendingIntent)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setColor(ContextCompat.getColor(this.getApplicationContext(), R.color.orange1))
                .setGroup(accountId)
                .setGroupSummary(true)
                .setGroupAlertBehavior(Notification.GROUP_ALERT_CHILDREN);
            // The expanded title and summary text both show the portal name taken from the stored
            // account detail.
            NotificationCompat.InboxStyle groupSummaryBigTextStyle = new NotificationCompat.InboxStyle();
            groupSummaryBigTextStyle.setBigContentTitle(String.format("%s (%s)", getString(R.string.notification_banner_notifications), portalName)).setSummaryText(String.format(" (%s)", portalName));

            // Null titles are skipped here, but setNumber above still counts them.
            for (Iterator summaryLineIterator = summaries.iterator(); summaryLineIterator.hasNext(); ) {
                String summary = (String) summaryLineIterator.next();
                if (summary != null) {
                    groupSummaryBigTextStyle.addLine(summary);
                }
            }
            summaryBuilder.setStyle(groupSummaryBigTextStyle);
            notifySafely(notificationId, summaryBuilder.build());
        }
    }

    /**
     * Synchronized so that adding to the queue and the size check against pendingNotifications
     * happen as one step.
     */
    private void enqueuePending(NotificationInfo notificationInfo) {
        synchronized (this) {
            notificationQueue.add(notificationInfo);
            // Equal sizes mean every pending entry has its icon, so the whole batch is posted at
            // once. With three pending entries, the third call triggers posting.
            if (notificationQueue.size() == pendingNotifications.size()) {
                postQueuedNotifications();
            }
        }
    }

    /**
     * Formats one inbox line for a payload, using the account's custom translations when the
     * payload carries an account id and an empty map otherwise.
     */
    private String buildMessageText(NotificationPayload payload) {
        Map translationMap = StringUtils.isNotEmpty(payload.accountId) ? userInteractor.getCustomTranslationsForAccountId(payload.accountId) : new HashMap();
        return NotificationUtils.formatMessage(payload, translationMap, this);
    }

    /**
     * Base builder for each child notification; setGroup(accountId) ties it to the summary that
     * showGroupSummaries posts for the same account.
     */
    private NotificationCompat.Builder createGroupBuilder(String accountId) {
        return new NotificationCompat.Builder(getApplicationContext(), NotificationChannels.Channel.HELPDESK.getChannelId())
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.orange1))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)
            .setGroup(accountId);
    }

    /**
     * Groups payloads in list order into a LinkedHashMap of deques. Delegate, approval and OCS
     * payloads each get their own entry under the payload id. Other payloads are keyed by module
     * id, and newer ones are pushed to the front of the deque.
     */
    private Map groupPayloadsByModule(List<NotificationPayload> payloads) {
        Map notificationsMap = new LinkedHashMap();

        for (NotificationPayload payload : payloads) {
            // Delegate payloads bypass the field checks below and never join a module group.
            if (payload.isDelegateCreateNotification()) {
                Deque payloadQueue = new LinkedList();
                payloadQueue.addFirst(payload);
                notificationsMap.put(payload.getId(), payloadQueue);
                continue;
            }

            // Payloads missing any of these fields are dropped and never become notifications.
            if (TextUtils.isEmpty(payload.getId())
                || TextUtils.isEmpty(payload.getModuleId())
                || TextUtils.isEmpty(payload.getModuleType())
                || TextUtils.isEmpty(payload.getNotificationType())
                || TextUtils.isEmpty(payload.getActor())
                || payload.getExtraData() == null
                || TextUtils.isEmpty(payload.getExtraData().getTitle())
                || TextUtils.isEmpty(payload.getExtraData().getActorId())) {
                continue;
            }

            // An existing group for this module is found by its key and confirmed by the module id
            // of its head payload.
            if (notificationsMap.get(payload.getModuleId()) != null
                && ((Deque) notificationsMap.get(payload.getModuleId())).peek() != null
                && ((NotificationPayload) (((Deque) notificationsMap.get(payload.getModuleId())).peek())).getModuleId().equals(payload.getModuleId())) {
                // An approval or OCS payload for a module that already has a group still gets its
                // own entry, so it is not folded into an inbox.
                if (payload.isApprovalNotification() || payload.isOcsNotification()) {
                    Deque payloadQueue = new LinkedList();
                    payloadQueue.addFirst(payload);
                    notificationsMap.put(payload.getId(), payloadQueue);
                    continue;
                }
                // Remove then put moves the key to the end of the LinkedHashMap, so a module that
                // gets a new payload is shown after groups created earlier.
                Deque val = (Deque) notificationsMap.get(payload.getModuleId());
                val.addFirst(payload);
                notificationsMap.remove(payload.getModuleId());
                notificationsMap.put(payload.getModuleId(), val);
            } else if (payload.isApprovalNotification() || payload.isOcsNotification()) {
                Deque payloadQueue = new LinkedList();
                payloadQueue.addFirst(payload);
                notificationsMap.put(payload.getId(), payloadQueue);
            } else {
                Deque payloadQueue = new LinkedList();
                payloadQueue.addFirst(payload);
                notificationsMap.put(payload.getModuleId(), payloadQueue);
            }
        }
        return notificationsMap;
    }

    /**
     * Builder for the single special notification: priority 0 and defaults -1 are the
     * PRIORITY_DEFAULT and DEFAULT_ALL values, and tapping opens the account's notification list.
     */
    private NotificationCompat.Builder createSummaryBuilder(String accountId) {
        return new NotificationCompat.Builder(getApplicationContext(), NotificationChannels.Channel.HELPDESK.getChannelId())
            .setContentIntent(buildSummaryIntent(accountId))
            .setTicker(getString(R.string.talnero_notification))
            .setContentText(getString(R.string.youhavenewnotification))
            .setPriority(0)
            .setDefaults(-1)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.orange1));
    }

    /**
     * Returns a BitmapDrawable's own bitmap directly; any other drawable is drawn onto a new
     * ARGB_8888 bitmap. A null drawable gives null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) return null;

        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                return bitmapDrawable.getBitmap();
            }

            // Drawables without an intrinsic size report -1, so 48 by 48 pixels is used in that
            // case.
            int width = drawable.getIntrinsicWidth();
            width = width > 0 ? width : 48;
            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 48;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If drawing failed, this is the bitmap created before the failure, or null when creating
        // it failed.
        return bitmap;
    }

    /**
     * Reduces a decimal id string of any length to an int in 0..2147483646 by taking it modulo
     * Integer.MAX_VALUE. For example "2147483650" gives 3 and "-1" gives 2147483646. Empty or
     * non-numeric input gives -1, which callers treat as no id.
     */
    public static int parseNotificationId(String stringId) {
        if (!TextUtils.isEmpty(stringId)) {
            try {
                return new BigInteger(stringId).mod(new BigInteger("2147483647")).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Gives each non-OCS entry a letter avatar from the first character of its actor, then queues
     * it. The actor was checked as non-empty in showNotifications, so substring is safe here.
     */
    private void loadAvatars() {
        for (NotificationInfo info : (List<NotificationInfo>) pendingNotifications) {
            if (!info.getPayload().isOcsNotification()) {
                String letter = info.getPayload().getActor().substring(0, 1);
                Drawable drawableAvatar = AvatarDrawableFactory.getInstance().createLetterDrawable(letter, avatarColorForActor(info.getPayload().getExtraData().getActorId()));
                // OCS entries keep a null large icon, and postQueuedNotifications leaves their
                // builder's icon unchanged.
                info.setLargeIcon(drawableToBitmap(drawableAvatar));
            }
            // Each call may trigger posting; the final entry fills the queue to the pending size
            // and triggers it.
            enqueuePending(info);
        }
    }

    /**
     * Short tag for the title and the OCS message, for example "service_request" becomes "SR".
     * Unknown types give an empty string, which produces titles such as "#-42 : …".
     */
    private String moduleTypeShortName(String moduleType) {
        switch (moduleType) {
            case "incident":
                return "INC";
            case "request":
                return "REQ";
            case "service_request":
                return "SR";
            case "issue":
                return "ISSUE";
            case "change":
                return "CHN";
            case "query":
                return "QUERY";
            case "case":
                return "CASE";

            default:
                return "";
        }
    }

    /**
     * Chooses one of four fixed ARGB colors for the avatar so the same actor always gets the same
     * color.
     */
    private int avatarColorForActor(String actorId) {
        int icon;
        // A numeric actor id 10 gives 10 % 4 = 2. A non-numeric id parses to 0 and so gets color
        // 0. An empty id gets a random index from 0 to 3.
        int num = !TextUtils.isEmpty(actorId) ? (int) (parseActorId(actorId) % 4) : randomColorIndex();
        switch (num) {
            case 0:
                icon = 0xFFFFCD56;
                break;
            case 1:
                icon = 0xFF73D1D9;
                break;
            case 2:
                icon = 0xFFA2759E;
                break;
            case 3:
                icon = 0xFF81ACC4;
                break;

            // A negative actor id gives a negative remainder, for example -7 % 4 = -3, which lands
            // here.
            default:
                icon = 0xFF73D1D9;
                break;
        }
        return icon;
    }

    /**
     * Reads the portal name from the account's stored detail JSON. It returns null when the
     * account has no entity, the detail is empty or parsing gives null.
     */
    private String getPortalName(String accountId) {
        UserEntity userEntity = userInteractor.getUserEntityForAccountId(accountId);
        if (userEntity != null && StringUtils.isNotEmpty(userEntity.getAccountDetail())) {
            AccountDetailAPIModel accountDetailAPIModel = gson.fromJson(userEntity.getAccountDetail(), AccountDetailAPIModel.class);
            if (accountDetailAPIModel != null) {
                return accountDetailAPIModel.getPortalName();
            }
        }
        return null;
    }

    /**
     * Cancels by the int id the notification was posted with, such as the random id from the
     * payload.
     */
    public void cancelNotification(int id) {
        NotificationManager manager = getNotificationManager();
        manager.cancel(id);
    }

    /**
     * The system service is looked up on first use and then cached for the helper's lifetime.
     */
    private NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return this.notificationManager;
    }

    /**
     * Builds the intent for tapping or for an action. The router receives the resolved
     * destination, the account, the action name (null for a plain tap), every id merged into the
     * notification and the numeric notification id.
     */
    private Intent buildItemIntent(NotificationPayload notificationPayload, ArrayList<String> allNotificationIds, String action, int idForPendingIntent) {
        // The destination depends on the approval flag and token, the module type and id, and the
        // delegate flag.
        NotificationDestination notificationDestination = NotificationUtils.Companion.resolveDestination(
            notificationPayload.isApprovalNotification(),
            notificationPayload.getApprovalToken(),
            notificationPayload.getModuleType(),
            notificationPayload.getModuleId(),
            notificationPayload.isDelegateCreateNotification()
        );
        Intent itemIntent = intentRouter.createIntent(
            this,
            new NotificationIntentRouter.Request.FromNotification(
                notificationDestination,
                notificationPayload.getAccountId(),
                action,
                allNotificationIds,
                idForPendingIntent
            )
        );
        // setFlags replaces any flags the router set with NEW_TASK and CLEAR_TOP.
        itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return itemIntent;
    }

    /**
     * Wraps an item intent with its parent stack into an action button; the request code should
     * differ for each button so their PendingIntents stay apart.
     */
    private NotificationCompat.Action buildAction(Intent itemIntent, String actionName, int idForPendingIntent) {
        try {
            TaskStackBuilder stackBuilder = c0_2.a(this);
            stackBuilder.addNextIntentWithParentStack(itemIntent);

            PendingIntent pendingIntent =
                c0_2.b(stackBuilder, idForPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            return new NotificationCompat.Action.Builder(0, actionName, pendingIntent).build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // On failure no button is added, because the caller skips null results.
        return null;
    }

    /**
     * Tap target of the special notification: the account's notification list with its parent
     * stack, using the account's notification id as request code.
     */
    private PendingIntent buildSummaryIntent(String accountId) {
        Intent intent = intentRouter.createIntent(this,
            new NotificationIntentRouter.Request.FromNotification(
                new NotificationDestination.NotificationList(true),
                accountId,
                null,
                Collections.emptyList(),
                0
            )
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder builder = c0_2.a(this);
        builder.addParentStack(NotificationsListActivity.class);
        builder.addNextIntent(intent);
        return c0_2.b(builder,
            parseNotificationId(accountId),
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Turns a numeric priority string into its display name; null, empty, non-numeric or any
     * failure while looking up the name gives an empty string.
     */
    public static String formatPriority(String priority, Context context) {
        if (priority == null || priority.isEmpty()) return "";

        try {
            return QuickAction2.getPriorityName(Integer.parseInt(priority), context);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A non-numeric actor id is logged and treated as 0, which gives avatar color index 0.
     */
    private long parseActorId(String actorId) {
        try {
            return Long.parseLong(actorId);
        } catch (Exception exception) {
            Logger.error(TAG, exception);
            return 0;
        }
    }

    /**
     * Used only when the actor id is empty, so such avatars may change color between posts.
     */
    private int randomColorIndex() {
        Random random = new Random();
        return random.nextInt(4);
    }

    /**
     * Posts through the notification manager and only prints any exception, so one failed post
     * does not stop the rest of the batch.
     */
    private void notifySafely(final int id, final Notification notification) {
        try {
            Y_2.a(getNotificationManager(), id, notification);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Accepts the string form of an id and cancels the same int that parseNotificationId gives
     * when posting; ids that cannot be parsed are ignored.
     */
    public void cancelNotificationById(String notificationId) {
        try {
            int id = parseNotificationId(notificationId);
            if (id != -1) {
                this.getNotificationManager().cancel(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Low-priority builder on the OTHER channel; the caller decides if it is ongoing and posts it,
     * for example with postNotification.
     */
    public NotificationCompat.Builder createOngoingBuilder(String title, boolean isOngoing) {
        return new NotificationCompat.Builder(this.getApplicationContext(), NotificationChannels.Channel.OTHER.getChannelId()).setContentTitle(title).setTicker(title).setOngoing(isOngoing).setPriority(NotificationCompat.PRIORITY_LOW).setAutoCancel(true).setSmallIcon(R.drawable.ic_stat_notification).setColor(this.getResources().getColor(R.color.orange1));
    }

    /**
     * Builds the to-do reminder that opens the home screen on its to-do action in a fresh task
     * because of CLEAR_TASK.
     */
    public NotificationCompat.Builder createTodoBuilder(TodoNotification todoNotification) {
        Intent intent = HomeActivity.createIntentForAction(this, NavigationAction.Action.TODO);
        intent.setAction("com.freshdesk.talnero.todonotification");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The fixed request code 10002 with UPDATE_CURRENT means every to-do notification shares
        // one PendingIntent, and the newest intent replaces the previous one.
        PendingIntent pendingIntent = Z_2.c(getApplicationContext(), 10002, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this.getApplicationContext(), NotificationChannels.Channel.HELPDESK.getChannelId())
            .setContentTitle(todoNotification.getTitle())
            .setContentText(todoNotification.getText())
            .setTicker(getString(R.string.notification_banner_newnotification))
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_stat_notification).setColor(ContextCompat.getColor(this.getApplicationContext(), R.color.orange1));
    }

    /**
     * Unlike notifySafely, exceptions from posting are passed on to the caller here.
     */
    public void postNotification(int notificationId, NotificationCompat.Builder builder) {
        NotificationManager notificationManager = getNotificationManager();
        Notification notification = builder.build();
        Y_2.a(notificationManager, notificationId, notification);
    }

    /**
     * Entry point for one push batch: it builds one notification per payload group and starts the
     * avatar and posting chain. Any exception is printed, and whatever had already been added to
     * pendingNotifications is left unposted.
     */
    public void showNotifications(NotificationRequest notificationRequest) {
        try {
            // Both lists are reset first so leftovers from an earlier batch cannot be counted in
            // enqueuePending's size check.
            pendingNotifications.clear();
            notificationQueue.clear();

            // When the metadata asks for the special notification, a single summary is posted
            // under the fixed id 1234 and no payload is processed.
            if (notificationRequest.getMetadata().getShouldShowSpecialNotification()) {
                NotificationCompat.Builder builder = createSummaryBuilder(notificationRequest.getMetadata().getAccountId());
                Notification notification = builder.build();
                notifySafely(1234, notification);
                return;
            }

            // Stored in the field so showGroupSummaries can later read the full groups.
            pendingPayloads = groupPayloadsByModule(notificationRequest.getPayloads());

            // The groups are copied so the polling below uses up only the copies and leaves
            // pendingPayloads whole.
            Map trackMapPayloads = new LinkedHashMap();
            for (Iterator mapIteration = pendingPayloads.entrySet().iterator(); mapIteration.hasNext(); ) {
                Map.Entry entry = (Map.Entry) mapIteration.next();
                String moduleId = (String) entry.getKey();
                Deque payloadsForModule = (Deque) entry.getValue();
                trackMapPayloads.put(moduleId, new LinkedList(payloadsForModule));
            }
            accountTitle = notificationRequest.getTitle();

            Collection<Deque<NotificationPayload>> groupedPayloads = trackMapPayloads.values();
            for (Deque<NotificationPayload> deque : groupedPayloads) {
                if (deque == null) continue;

                // The head of the deque is the newest payload of the group; it gives the id,
                // title, intents and actions.
                NotificationPayload notificationPayload = null;
                if (deque.peek() != null) {
                    notificationPayload = (NotificationPayload) deque.poll();
                }

                // Delegate payloads skipped validation while grouping, so all the fields used
                // below are checked again here.
                if (notificationPayload != null
                    && notificationPayload.getExtraData() != null
                    && !TextUtils.isEmpty(notificationPayload.getExtraData().getTitle())
                    && !TextUtils.isEmpty(notificationPayload.getNotificationType())
                    && !TextUtils.isEmpty(notificationPayload.getExtraData().getActorId())
                    && !TextUtils.isEmpty(notificationPayload.getActor())
                    && !TextUtils.isEmpty(notificationPayload.getAccountId())) {
                    // The payload's random id serves as the notification id and as the base for
                    // all request codes below.
                    int id = notificationPayload.getRandomNotificationId();
                    NotificationCompat.Builder notificationBuilder = createGroupBuilder(notificationPayload.getAccountId());

                    NotificationPayload queuedPayload;
                    StringBuilder titleStringBuilder = new StringBuilder();

                    String extraInfoTitle = notificationPayload.getExtraData().getTitle();
                    ArrayList<String> allNotificationIds = new ArrayList<>();

                    // Delegate payloads show the full title in big-text style, with a fixed title
                    // and only their own id.
                    if (notificationPayload.isDelegateCreateNotification()) {
                        NotificationCompat.BigTextStyle normalStyle = new NotificationCompat.BigTextStyle();
                        normalStyle.bigText(extraInfoTitle);
                        notificationBuilder.setStyle(normalStyle);
                        allNotificationIds.add(notificationPayload.getId());
                        titleStringBuilder.append(getString(R.string.new_delegation));
                    } else {
                        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

                        // items counts the older payloads in the group that have an id and a type;
                        // the head is not included.
                        int items = 0;
                        allNotificationIds.add(notificationPayload.getId());

                        // Older payloads come after the head, so inbox lines run from newest to
                        // oldest.
                        while (deque.peek() != null) {
                            queuedPayload = deque.poll();

                            if (TextUtils.isEmpty(queuedPayload.getId()) || TextUtils.isEmpty(queuedPayload.getNotificationType())) {
                                continue;
                            }

                            // Only eight lines are shown, but every valid payload is still counted
                            // and its id collected.
                            if (items < 8) {
                                inboxStyle.addLine(buildMessageText(queuedPayload));
                            }

                            allNotificationIds.add(queuedPayload.getId());
                            items++;
                        }

                        // With a head and three older valid payloads the title starts "(4) "; a
                        // single payload gets no count and no inbox style.
                        if (items > 0) {
                            notificationBuilder.setStyle(inboxStyle);
                            titleStringBuilder.append("(");
                            titleStringBuilder.append(items + 1);
                            titleStringBuilder.append(") ");
                        }

                        // For example, module type incident and id 42 give "#INC-42 : " followed
                        // by the head title.
                        titleStringBuilder.append("#");
                        titleStringBuilder.append(moduleTypeShortName(notificationPayload.getModuleType()));
                        titleStringBuilder.append("-");
                        titleStringBuilder.append(notificationPayload.getModuleId());
                        titleStringBuilder.append(" : ");
                        titleStringBuilder.append(extraInfoTitle);
                    }

                    // This title is later replaced by a fixed string for OCS payloads.
                    notificationBuilder.setContentTitle(titleStringBuilder);

                    Intent mainItemIntent = buildItemIntent(notificationPayload, allNotificationIds, null, id);
                    TaskStackBuilder detailStackBuilder = c0_2.a(this);
                    detailStackBuilder.addNextIntentWithParentStack(mainItemIntent);
                    // Request code id ties this tap intent to the notification; the branches below
                    // may set a new content intent that replaces it.
                    PendingIntent pendingIntent =
                        c0_2.b(detailStackBuilder, id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    notificationBuilder.setContentIntent(pendingIntent);

                    // Dismissing the notification sends its account and random id to the receiver;
                    // cancelFromBundle reads the same "randomNotificationId" key.
                    Intent intent = new Intent(this, GcmPushNotificationReceiver.class);
                    intent.putExtra("accountId", notificationPayload.getAccountId());
                    intent.putExtra("randomNotificationId", id);
                    intent.setAction("action_push_notification_dismissed");
                    PendingIntent deletePendingIntent = Z_2.e(this.getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    notificationBuilder.setDeleteIntent(deletePendingIntent);

                    // Delegate payloads and approvals with a token get a tap intent with NEW_TASK
                    // and CLEAR_TOP and no action buttons.
                    if (notificationPayload.isDelegateCreateNotification()
                        || (notificationPayload.isApprovalNotification() && !TextUtils.isEmpty(notificationPayload.getApprovalToken()))) {
                        Intent singleResponseItemIntent = buildItemIntent(notificationPayload, allNotificationIds, null, id);
                        singleResponseItemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        singleResponseItemIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        TaskStackBuilder singleResponseBuilder = c0_2.a(this);
                        singleResponseBuilder.addNextIntentWithParentStack(singleResponseItemIntent);
                        PendingIntent singleResponsePendingIntent = c0_2.b(singleResponseBuilder, id,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        notificationBuilder.setContentIntent(singleResponsePendingIntent);
                    } else {
                        // OCS payloads move to the CRITICAL channel and get a message made of the
                        // priority name, type tag, module id and subject, with the title as
                        // fallback.
                        if (notificationPayload.isOcsNotification()) {
                            notificationBuilder.setChannelId(NotificationChannels.Channel.CRITICAL.getChannelId());
                            notificationBuilder.setContentTitle(getString(R.string.freshstatyus_notification));
                            String priority = formatPriority(notificationPayload.getExtraData().getPriority(), this);
                            String requestTitle = (notificationPayload.getExtraData().getSubject() == null || notificationPayload.getExtraData().getSubject().isEmpty()) ? extraInfoTitle : notificationPayload.getExtraData().getSubject();

                            String notificationMessage = String.format(getString(R.string.ocs_ticket_notification), priority,
                                moduleTypeShortName(notificationPayload.getModuleType()), notificationPayload.getModuleId(), requestTitle);
                            notificationBuilder.setContentText(notificationMessage);

                            //add default click
                            Intent defaultItemIntent = buildItemIntent(notificationPayload, allNotificationIds, "acknowledge", id);
                            // Default tap on an OCS notification sends the acknowledge action
                            // along with the module id.
                            defaultItemIntent.putExtra("MODULE_ID", notificationPayload.getModuleId());
                            TaskStackBuilder mainStackBuilder = c0_2.a(this);
                            mainStackBuilder.addNextIntentWithParentStack(defaultItemIntent);
                            PendingIntent defaultActionPendingIntent = c0_2.b(mainStackBuilder, id,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            notificationBuilder.setContentIntent(defaultActionPendingIntent);

                            if (notificationPayload.extraData.getOcsActions() != null) {
                                for (OcsNotificationAction ocsNotificationAction : notificationPayload.extraData.getOcsActions()) {
                                    if (ocsNotificationAction.getId().equals(OcsAction.ACKNOWLEDGE.getActionId())) {

                                        Intent ackActionIntent = null;
                                        // Acknowledge and escalate buttons are added only for
                                        // agents; for other users the action is skipped.
                                        if (currentUser.isAgent()) {
                                            ackActionIntent = buildItemIntent(notificationPayload, allNotificationIds, "acknowledge", id);
                                            ackActionIntent.putExtra("isOcsNotification", true);
                                            ackActionIntent.putExtra("ocsActionUrl", ocsNotificationAction.getUrl());
                                            ackActionIntent.putExtra("ocsActionKey", ocsNotificationAction.getActionKey());
                                        }
                                        if (ackActionIntent == null) continue;
                                        TaskStackBuilder ackStackBuilder = c0_2.a(this);
                                        ackStackBuilder.addNextIntentWithParentStack(ackActionIntent);
                                        // The id with "5" appended, then reduced by
                                        // parseNotificationId, gives the button its own request
                                        // code. Id 4821 gives 48215 and escalate below gives
                                        // 48216, so neither replaces the tap intent that uses
                                        // 4821.
                                        PendingIntent ackPendingIntent = c0_2.b(ackStackBuilder,
                                            parseNotificationId(id + "5"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        notificationBuilder.addAction(new NotificationCompat.Action.Builder(0, ocsNotificationAction.getName(), ackPendingIntent).build());
                                    } else if (ocsNotificationAction.getId().equals(OcsAction.ESCALATE.getActionId())) {

                                        Intent escalateActionIntent = null;
                                        if (currentUser.isAgent()) {
                                            escalateActionIntent = buildItemIntent(notificationPayload, allNotificationIds, "escalate", id);
                                            escalateActionIntent.putExtra("isOcsNotification", true);
                                            escalateActionIntent.putExtra("ocsActionUrl", ocsNotificationAction.getUrl());
                                            escalateActionIntent.putExtra("ocsActionKey", ocsNotificationAction.getActionKey());
                                        }
                                        if (escalateActionIntent == null) continue;
                                        TaskStackBuilder escalateStackBuilder = c0_2.a(this);
                                        escalateStackBuilder.addNextIntentWithParentStack(escalateActionIntent);
                                        PendingIntent escalatePendingIntent = c0_2.b(escalateStackBuilder,
                                            parseNotificationId(id + "6"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        notificationBuilder.addAction(new NotificationCompat.Action.Builder(0, ocsNotificationAction.getName(), escalatePendingIntent).build());
                                    }
                                }
                            }
                        } else {
                            // Action names depend on the notification type, the user and whether
                            // the user can edit ticket properties in at least one workspace.
                            List notificationActions = NotificationUtils.getNotificationActions(
                                notificationPayload.getNotificationType(),
                                this.currentUser,
                                userInteractor.canEditTicketPropertiesForAtleastOneWorkspace()
                            );

                            // Names that are empty or have no known module action are skipped, and
                            // so are buttons whose PendingIntent could not be built.
                            if (!notificationActions.isEmpty()) {
                                for (int i = 0; i < notificationActions.size(); i++) {
                                    String action = (String) notificationActions.get(i);
                                    if (!TextUtils.isEmpty(action)) {
                                        NotificationModuleAction actionSpecs = NotificationUtils.getModuleAction(action);
                                        if (actionSpecs != null) {
                                            String actionString = getString(actionSpecs.getLabelRes());
                                            Intent itemIntentForAction = buildItemIntent(notificationPayload, allNotificationIds, action, id);
                                            // Appending i + 3 gives each button its own request
                                            // code; with id 4821, the first two actions use 48213
                                            // and 48214.
                                            int idForAction = parseNotificationId(id + String.valueOf((i + 3)));
                                            NotificationCompat.Action actionResult = buildAction(itemIntentForAction, actionString, idForAction);
                                            if (actionResult != null) {
                                                notificationBuilder.addAction(actionResult);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Delegate, approval and OCS notifications are updated in place, while other
                    // ids are cancelled first so the same id shows again as a new notification.
                    boolean shouldShowUpdatedNotification =
                        notificationPayload.isDelegateCreateNotification() ||
                            (notificationPayload.isApprovalNotification()) ||
                            notificationPayload.isOcsNotification();

                    if (shouldShowUpdatedNotification) {
                        pendingNotifications.add(new NotificationInfo(id, notificationBuilder, notificationPayload, null));
                    } else {
                        getNotificationManager().cancel(id);
                        pendingNotifications.add(new NotificationInfo(id, notificationBuilder, notificationPayload, null));
                    }
                }
            }
            // Starts the avatar step; the batch is posted only when the last pending entry reaches
            // the queue.
            loadAvatars();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels the id stored under "randomNotificationId", such as in the dismiss intent's extras.
     */
    public void cancelFromBundle(Bundle data) {
        if (data != null) {
            // Bundle.getInt returns 0 when the key is missing, so such a bundle cancels id 0.
            int id = data.getInt("randomNotificationId");
            this.cancelNotification(id);
        }
    }
}
