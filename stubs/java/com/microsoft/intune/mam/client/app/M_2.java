package com.microsoft.intune.mam.client.app;

import android.app.Activity;

import com.microsoft.intune.mam.policy.MAMEnrollmentManager;
import com.microsoft.intune.mam.policy.notification.MAMNotificationReceiverRegistry;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * The SDK's component lookup: e hands back the one enrollment manager or notification registry, p tells whether the
 * activity is managed by the company portal, which never runs here.
 */
public final class M_2 {

    private static final MAMEnrollmentManager ENROLLMENT_MANAGER = new MAMEnrollmentManager();
    private static final MAMNotificationReceiverRegistry RECEIVER_REGISTRY = new MAMNotificationReceiverRegistry();

    private M_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T e(Class<T> component) {
        return component == MAMEnrollmentManager.class ? (T) ENROLLMENT_MANAGER
                : component == MAMNotificationReceiverRegistry.class ? (T) RECEIVER_REGISTRY : null;
    }

    public static boolean p(Activity activity) {
        return false;
    }
}
