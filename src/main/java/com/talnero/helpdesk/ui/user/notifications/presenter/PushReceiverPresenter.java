package com.talnero.helpdesk.ui.user.notifications.presenter;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.talnero.helpdesk.data.notifications.NotificationApi;

import java.util.ArrayList;

import app.push.PushItemListener;
import contract.PushRegistrationListener;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * What the push receiver does with the push service's broadcasts: a new push token is registered
 * (and the device unregistered when asked), notifications tapped are marked read at the
 * notification service, and those shown are taken down once the device is unregistered.
 */
public class PushReceiverPresenter implements PushItemListener {
    private final Context context;
    private final NotificationApi notificationApi;
    private PushRegistrationListener listener;

    public PushReceiverPresenter(Context context, NotificationApi notificationApi) {
        this.context = context;
        this.notificationApi = notificationApi;
    }

    @Override
    public void attachView(PushRegistrationListener listener) {
        this.listener = listener;
    }

    /** A push token came: it is registered, again if [updateToken]. */
    @Override
    public void setItemRead(String token, boolean updateToken) {
        listener.startRegisterService(token, updateToken);
    }

    /** The device is to be unregistered. */
    @Override
    public void showEmptyView() {
        listener.startUnregisterService();
    }

    /** The device was unregistered: the notifications it shows go. */
    @Override
    public void markAllRead() {
        NotificationManagerCompat.from(context).cancelAll();
    }

    @Override
    public void onPushNotificationItemClicked(ArrayList notificationIds, String accountId, int notificationId) {
        Completable.wrap((CompletableSource) notificationApi.markTheseNotificationsAsRead(notificationIds))
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

    /** A notification swiped away stays unread in the list. */
    @Override
    public void onPushNotificationItemDismissed(String accountId, int notificationId) {
    }
}
