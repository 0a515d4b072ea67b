/*
 * Unregisters the device from notifications through NotificationApi by the user's key. It hands a
 * second action, which empties this app's notification tray, to b on the result of that call.
 */
package com.talnero.helpdesk.domain.notifications.interactor.impl;

import Bl.Completable;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.data.notifications.NotificationApi;
import com.talnero.helpdesk.domain.notifications.interactor.NotificationInteractor;

/** NotificationInteractor over the notification service's API and the device's notification tray. */
public class NotificationInteractorImpl implements NotificationInteractor {
    private final Context context;
    private final NotificationApi notificationApi;

    public NotificationInteractorImpl(Context context, NotificationApi notificationApi) {
        this.context = context;
        this.notificationApi = notificationApi;
    }

    @NonNull
    @Override
    public Completable unregisterDeviceAndClearAllNotificationsForTheAccount(long userPk, String accountId) {
        return notificationApi.unRegisterDevice(userPk).b(Completable.m(() -> {
            // getSystemService may return null, so the tray is cleared only when a manager exists.
            // cancelAll removes every notification this app has posted.
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        }));
    }
}
