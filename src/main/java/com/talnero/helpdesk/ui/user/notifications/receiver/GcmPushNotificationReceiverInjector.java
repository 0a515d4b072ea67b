/*
 * Static setters that assign GcmPushNotificationReceiver's package-private pushHandler and
 * presenter fields from outside the receiver's own code.
 */
package com.talnero.helpdesk.ui.user.notifications.receiver;

import app.notification.NotificationHelper;

import app.push.PushItemListener;

public abstract class GcmPushNotificationReceiverInjector {
    /**
     * Replaces any value already set and does not check for null.
     */
    static public void injectPushHandler(GcmPushNotificationReceiver gcmPushNotificationReceiver, NotificationHelper pushNotificationHandler) {
        gcmPushNotificationReceiver.pushHandler = pushNotificationHandler;
    }

    static public void injectPresenter(GcmPushNotificationReceiver gcmPushNotificationReceiver, PushItemListener presenter) {
        gcmPushNotificationReceiver.presenter = presenter;
    }
}
