package com.microsoft.intune.mam.client.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * The SDK's TaskStackBuilder wrapper: a is create, b is getPendingIntent.
 */
public final class c0_2 {

    private c0_2() {
    }

    public static TaskStackBuilder a(Context context) {
        return TaskStackBuilder.create(context);
    }

    public static PendingIntent b(TaskStackBuilder builder, int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}
