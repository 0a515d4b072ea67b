package com.talnero.helpdesk.ui.user.notifications.workers;

import app.notification.NotificationHelper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talnero.helpdesk.app.TalneRoApp;

import contract.TodoListener;

import app.push.PushStatusView;

import model.TodoList;

import logging.Logger;

import java.util.Calendar;

public class TodoNotificationWorker extends Worker implements TodoListener {
    private static final String TAG = "TodoNotificationWorker";

    PushStatusView presenter;
    NotificationHelper notifier;

    public TodoNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // With no app component, both fields stay null and doWork returns success at once.
        if (TalneRoApp.from(context).getAppComponent() == null) return;

        TalneRoApp.from(context)
                .getAppComponent()
                .getTodoWorkerComponentBuilder()
                .create()
                .inject(TodoNotificationWorker.this);
        presenter.attachView(TodoNotificationWorker.this);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            if (presenter == null) {
                return Result.success();
            }

            // Only inside the morning window does the push setting decide the result; outside it,
            // the run always succeeds.
            if (isMorningHours()) {
                return presenter.isPushEnabled() ? Result.success() : Result.failure();
            } else {
                return Result.success();
            }
        } catch (Throwable t) {
            Logger.error(TAG, t);
            return Result.failure();
        }
    }

    @Override
    public void onTodoFetched(TodoList todoList) {
        // Uses the fixed id 1002, so a later list replaces the earlier notification.
        notifier.postNotification(1002, notifier.createTodoBuilder(todoList));
    }

    @Override
    public void onItemCountChanged(int itemCount) {
    }

    @Override
    public void onProgress(int progress, int max, int startId) {

    }

    @Override
    public void onNoData() {
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onError(int resId, int errorCode, String message) {
    }

    private static boolean isMorningHours() {
        Calendar calendar = Calendar.getInstance();
        // True for hours 7 through 12. For example, 06:59 reads hour 6 and is excluded, 12:59
        // reads hour 12 and is included, and 13:00 is excluded. Uses the device's default time
        // zone.
        return calendar.get(Calendar.HOUR_OF_DAY) > 6 && calendar.get(Calendar.HOUR_OF_DAY) <= 12;
    }
}
