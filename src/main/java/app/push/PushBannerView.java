/*
 * Extends PushBaseView with boolean checks for a banner and for a named channel, an Intent-based
 * notification action, and opening settings.
 */
package app.push;

import android.content.Intent;

import notification.PushNotification;

import base.PushBaseView;

public interface PushBannerView extends PushBaseView {
    boolean canShowPushNotificationDisabledBanner();

    boolean isChannelEnabled(String channelName);

    boolean showNotificationAction(PushNotification notification, String actionId, Intent intent);

    void openSettings();
}
