package com.microsoft.intune.mam.client.app;

import android.app.Notification;
import android.app.NotificationManager;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * The SDK's notification-management wrapper: posts the notification as Android does.
 */
public final class Y_2 {

    private Y_2() {
    }

    public static void a(NotificationManager manager, int id, Notification notification) {
        manager.notify(id, notification);
    }
}
