/*
 * Static setter that assigns RegisterNotificationService's package-private presenter field from
 * outside the class.
 */
package com.talnero.helpdesk.ui.user.notifications.services;

import app.push.PushToggleView;

public abstract class RegisterNotificationServiceInjector {
    static public void injectPresenter(RegisterNotificationService service, PushToggleView presenter) {
        service.presenter = presenter;
    }
}
