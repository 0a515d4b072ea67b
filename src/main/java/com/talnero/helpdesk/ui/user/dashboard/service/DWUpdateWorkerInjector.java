/*
 * Static setters that assign the worker's package-private notificationHelper and presenter fields,
 * letting injection code supply them when the constructor calls inject.
 */
package com.talnero.helpdesk.ui.user.dashboard.service;

import app.notification.NotificationHelper;

import widgetpresenter.DashboardWidgetPresenter;

public abstract class DWUpdateWorkerInjector {
    public static void injectNotificationHelper(DWUpdateWorker worker, NotificationHelper helper) {
        worker.notificationHelper = helper;
    }

    public static void injectPresenter(DWUpdateWorker worker, DashboardWidgetPresenter presenter) {
        worker.presenter = presenter;
    }
}
