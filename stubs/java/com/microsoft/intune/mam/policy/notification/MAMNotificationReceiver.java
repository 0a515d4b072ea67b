package com.microsoft.intune.mam.policy.notification;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * What the app registers to hear the SDK's notifications.
 */
public interface MAMNotificationReceiver {
    boolean onReceive(MAMNotification notification);
}
