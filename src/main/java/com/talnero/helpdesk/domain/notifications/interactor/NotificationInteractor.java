package com.talnero.helpdesk.domain.notifications.interactor;

import Bl.Completable;

import androidx.annotation.NonNull;

/** The device's notification registration for the accounts signed in on it. */
public interface NotificationInteractor {
    /** Unregisters the device from the account's notifications and removes the ones it shows. */
    @NonNull
    Completable unregisterDeviceAndClearAllNotificationsForTheAccount(long userPk, String accountId);
}
