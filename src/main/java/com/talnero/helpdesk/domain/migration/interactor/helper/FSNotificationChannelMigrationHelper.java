package com.talnero.helpdesk.domain.migration.interactor.helper;

import Bl.b_2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Removes the notification channels that earlier versions of the app created. The channels of
 * this version are created again when a notification first needs them.
 */
public class FSNotificationChannelMigrationHelper {
    private final Context context;

    public FSNotificationChannelMigrationHelper(Context context) {
        this.context = context;
    }

    public b_2 deleteOldNotificationChannels() {
        return b_2.m(() -> {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            for (NotificationChannel channel : manager.getNotificationChannels()) {
                manager.deleteNotificationChannel(channel.getId());
            }
        });
    }
}
