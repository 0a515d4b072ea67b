/*
 * Foreground service that runs push registration and unregistration requests through a presenter
 * while showing an ongoing low-priority notification. Each start command records its start id as
 * pending. The command itself, or later the presenter, reports the start finished through
 * markStartFinished, and the service stops itself once every recorded start id is finished.
 * Intents come from the two static factories; the presenter is injected in onCreate and destroyed
 * in onDestroy.
 */
package com.talnero.helpdesk.ui.user.notifications.services;

import channel.ChannelDefinitions;

import base.BaseService;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;

import contract.RegisterServiceListener;

import app.push.PushToggleView;

import java.util.HashMap;

public class RegisterNotificationService extends BaseService implements RegisterServiceListener {

    /**
     * Package-private for RegisterNotificationServiceInjector; it stays null when the app
     * component is missing in onCreate.
     */
    PushToggleView presenter;
    // start ids of this service and whether their work is finished
    private final HashMap<Integer, Boolean> pendingStartIds = new HashMap<>();

    private NotificationCompat.Builder buildNotification(String info) {

        // Built on the OTHER channel at low priority, and marked ongoing so the user cannot swipe
        // it away while the service is in the foreground.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), ChannelDefinitions.Channel.OTHER.getChannelId())
                .setContentTitle(info)
                .setTicker(info)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(getResources().getColor(R.color.brand_secondary));

        return builder;
    }

    /**
     * Register intents carry the key and the update flag, which onMAMStartCommand reads back under
     * the same extra names.
     */
    public static Intent createRegisterIntent(Context context, String key, boolean updateToken) {
        Intent intent = new Intent(context, RegisterNotificationService.class);
        intent.putExtra("EXTRA_KEY_REGISTRATION_KEY", key);
        intent.putExtra("EXTRA_KEY_UPDATE_TOKEN", updateToken);
        intent.setAction("action_push_notification_register");
        return intent;
    }

    public static Intent createUnregisterIntent(Context context) {
        Intent intent = new Intent(context, RegisterNotificationService.class);
        intent.setAction("action_push_notification_unregister");
        return intent;
    }

    @Override
    public void markStartFinished(int startID) {
        // Example: starts 1 and 2 are pending. Finishing 1 leaves 2 false, so the service keeps
        // running; finishing 2 makes every value true and stopSelf runs. A repeated finish for the
        // same id just sets true again.
        pendingStartIds.put(startID, true);
        if (pendingStartIds.values().stream().allMatch(Boolean::booleanValue)) {
            stopSelf();
        }
    }

    @Override
    public void startForegroundNotification() {
        // Always uses id 1003, so repeated calls update one notification rather than adding more.
        startForeground(1003, buildNotification(getString(R.string.push_notification_sending_service_content)).build());
    }

    @Override
    public void stopForegroundNotification() {
        stopForeground(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();

        // Injection is skipped when there is no app component; presenter then stays null, which
        // onDestroy checks for.
        if (TalneRoApp.from(this).getAppComponent() == null) return;

        TalneRoApp.from(this)
                .getAppComponent()
                .getRegisterServiceComponentBuilder()
                .create()
                .inject(this);

        presenter.attachView(RegisterNotificationService.this);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int onMAMStartCommand(Intent intent, int flags, int startId) {
        // Called on every start command, not only in onCreate, so each start re-posts the
        // foreground notification.
        startForegroundNotification();
        pendingStartIds.put(startId, false);
        // Without an app component there is no presenter, so the start is marked finished at once
        // and the service may stop.
        if (TalneRoApp.from(RegisterNotificationService.this).getAppComponent() == null) {
            markStartFinished(startId);
            return START_REDELIVER_INTENT;
        }

        String action = intent.getAction();

        if ("action_push_notification_register".equals(action)) {
            String key = intent.getStringExtra("EXTRA_KEY_REGISTRATION_KEY");
            boolean updateToken = intent.getBooleanExtra("EXTRA_KEY_UPDATE_TOKEN", false);

            // requestPermission runs only when a key is present. If either check fails, the start
            // finishes now; otherwise it stays pending until markStartFinished receives this start
            // id.
            if (key != null && presenter.requestPermission(updateToken)) {
                presenter.showChannel(startId, key);
            } else {
                markStartFinished(startId);
            }

        } else if ("action_push_notification_unregister".equals(action)) {
            // The start id is passed on and stays pending until markStartFinished receives it.
            presenter.setBadgeCount(startId);
        } else {
            markStartFinished(startId);
        }

        // Asks the system to restart the service with the same intent if its process is killed
        // before the start is done.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onMAMBind(Intent intent) {
        // Binding is not supported; the service is used only through start intents.
        return null;
    }
}
