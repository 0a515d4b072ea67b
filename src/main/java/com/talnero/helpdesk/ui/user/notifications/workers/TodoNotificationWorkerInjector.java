package com.talnero.helpdesk.ui.user.notifications.workers;

import app.notification.NotificationHelper;

import app.push.PushStatusView;

public abstract class TodoNotificationWorkerInjector {
    /**
     * Neither setter checks for null; each replaces any value already set.
     */
    public static void injectNotifier(TodoNotificationWorker todoNotificationWorker, NotificationHelper notificationHandler) {
        todoNotificationWorker.notifier = notificationHandler;
    }

    public static void injectPresenter(TodoNotificationWorker todoNotificationWorker, PushStatusView presenter) {
        todoNotificationWorker.presenter = presenter;
    }
}
