package com.microsoft.intune.mam.policy.notification;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * The kinds of notification the SDK sends; the app listens to the enrollment result.
 */
public enum MAMNotificationType {
    MAM_ENROLLMENT_RESULT
}
