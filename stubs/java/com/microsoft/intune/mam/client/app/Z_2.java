package com.microsoft.intune.mam.client.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * The SDK's PendingIntent wrapper: c is getActivity, e is getBroadcast.
 */
public final class Z_2 {

    private Z_2() {
    }

    public static PendingIntent c(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    public static PendingIntent e(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
