package com.microsoft.intune.mam.policy.notification;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * A notification the SDK sends to the receivers registered for its type.
 */
public interface MAMNotification {
    MAMNotificationType getType();
}
