package com.microsoft.intune.mam.policy.notification;

import com.microsoft.intune.mam.policy.MAMEnrollmentManager;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * The result of an account's enrollment.
 */
public interface MAMEnrollmentNotification extends MAMNotification {
    MAMEnrollmentManager.a_2 getEnrollmentResult();
}
