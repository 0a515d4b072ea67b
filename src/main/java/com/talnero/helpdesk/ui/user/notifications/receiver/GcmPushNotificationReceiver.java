/*
 * Receives push-related broadcasts and routes each action to a handler that reads the intent's
 * extras. On each receive it stores the context and injects a presenter and a notification helper
 * through the app component; if that component does not exist yet, the broadcast is dropped before
 * any handler runs. Handlers pass registration, read, click and dismiss events to the presenter
 * and queue received message payloads for background work. The two start methods turn presenter
 * requests into intents for RegisterNotificationService, using the most recently stored context.
 */
package com.talnero.helpdesk.ui.user.notifications.receiver;

import util.FormFieldView;

import app.notification.NotificationHelper;

import app.push.PushItemListener;

import contract.PushRegistrationListener;

import base.BaseBroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.user.notifications.services.RegisterNotificationService;
import com.talnero.helpdesk.ui.user.notifications.workers.NotificationMessageReceivedWorker;

import java.util.ArrayList;

public class GcmPushNotificationReceiver extends BaseBroadcastReceiver implements PushRegistrationListener {
    /**
     * Context from the latest broadcast; the two start methods use it, so they only work after a
     * receive has set it.
     */
    private Context context;

    /**
     * Package-private so GcmPushNotificationReceiverInjector, in the same package, can assign
     * these two fields.
     */
    NotificationHelper pushHandler;
    PushItemListener presenter;

    private BroadcastReceiver.PendingResult pendingResult;

    @Override
    public void startRegisterService(String key, boolean updateToken) {
        Intent serviceIntent = RegisterNotificationService.createRegisterIntent(context, key, updateToken);
        FormFieldView.startService(context, serviceIntent);
    }

    @Override
    public void startUnregisterService() {
        Intent serviceIntent = RegisterNotificationService.createUnregisterIntent(context);
        FormFieldView.startService(context, serviceIntent);
    }

    @Override
    public void onMAMReceive(Context context, Intent intent) {
        super.onMAMReceive(context, intent);

        this.context = context;

        // Without the app component there is nothing to inject from, and presenter would still be
        // null when the switch below uses it.
        if (TalneRoApp.from(context).getAppComponent() == null) return;

        TalneRoApp.from(context)
                .getAppComponent()
                .getPushReceiverComponentBuilder()
                .create()
                .inject(GcmPushNotificationReceiver.this);

        // Attached on each broadcast before any handler runs, because every handler below goes
        // through presenter.
        presenter.attachView(GcmPushNotificationReceiver.this);

        String action = intent.getAction();
        // Intents without an action have no handler.
        if (action == null) return;

        switch (action) {
            case "action_push_notification_broadcast_registration_successful":
                handleRegistrationSuccess(intent.getExtras());
                break;
            case "action_push_notification_broadcast_un_registration_successful":
                handleUnregistrationSuccess(intent.getExtras());
                break;
            case "action_push_notification_broadcast_message_received":
                handleMessageReceived(intent.getExtras());
                break;
            // No break: an un-register broadcast first shows the empty view. It then runs the same
            // dismiss handling as a dismissed notification, reading accountId and
            // randomNotificationId from the same extras.
            case "action_push_notification_broadcast_un_register":
                presenter.showEmptyView();
                // falls through to the dismiss handling
            case "action_push_notification_dismissed":
                handleNotificationDismissed(intent.getExtras());
                break;
            case "action_push_notification_ticket_clicked":
                handleTicketClicked(intent.getExtras());
                break;
            default:
                break;
        }
    }

    private void handleRegistrationSuccess(Bundle bundle) {
        if (bundle != null) {
            // The token is passed on only when present; a missing update flag counts as false.
            String pushNotificationKey = bundle.getString("extras_push_notification_token");
            final boolean updateToken = bundle.getBoolean("EXTRAS_PUSH_NOTIFICATION_TOKEN_UPDATE", false);

            if (pushNotificationKey != null) {
                presenter.setItemRead(pushNotificationKey, updateToken);
            }
        }
    }

    /**
     * The bundle is ignored; any successful un-registration marks everything read.
     */
    private void handleUnregistrationSuccess(Bundle bundle) {
        presenter.markAllRead();
    }

    private void handleMessageReceived(Bundle bundle) {
        if (bundle != null) {
            final String payload = bundle.getString("PAYLOAD");
            // A missing time reads as 0. The payload is handed to a queued worker instead of being
            // processed inside the receiver.
            final long payloadMessageTimeMillis = bundle.getLong("KEY_CURR_NOTIFICATION_TIME_MILLIS", 0L);
            if (payload != null) {
                NotificationMessageReceivedWorker.Companion.enqueue(payload,
                        payloadMessageTimeMillis,
                        context);
            }
            // Runs whenever extras exist, even when no payload was queued.
            GcmPushNotificationReceiver.this.finishPendingResult();
        }
    }

    /**
     * Finishes a held broadcast result at most once: the field is cleared after finish, so repeat
     * calls do nothing.
     */
    public void finishPendingResult() {
        if (pendingResult != null) {
            pendingResult.finish();
            pendingResult = null;
        }
    }

    private void handleTicketClicked(Bundle bundle) { // called from push ticket clicked action
        if (bundle != null) {
            ArrayList<String> notificationIdList = bundle.getStringArrayList("notificationIdList");
            String accountId = bundle.getString("accountId");
            // A missing int extra reads as 0 from Bundle.getInt.
            int randomNotificationIdToCancel = bundle.getInt("randomNotificationId");
            // The presenter is told only when the id list exists and the account id is non-empty,
            // but the notification is cancelled from the bundle in either case.
            if (notificationIdList != null && !TextUtils.isEmpty(accountId)) {
                presenter.onPushNotificationItemClicked(notificationIdList, accountId, randomNotificationIdToCancel);
            }
            pushHandler.cancelFromBundle(bundle);
        }
    }

    private void handleNotificationDismissed(Bundle bundle) { // called from push ticket dismissed action
        if (bundle != null) {
            String accountId = bundle.getString("accountId");
            int randomNotificationIdToCancel = bundle.getInt("randomNotificationId");
            // A dismissal reaches the presenter only with a non-empty account id; no cancel call
            // is made here.
            if (!TextUtils.isEmpty(accountId)) {
                presenter.onPushNotificationItemDismissed(accountId, randomNotificationIdToCancel);
            }
        }
    }
}
