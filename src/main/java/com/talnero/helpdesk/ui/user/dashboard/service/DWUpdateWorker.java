/*
 * Runs as a WorkManager worker that refreshes every placed instance of the dashboard home-screen
 * widget. The constructor injects the presenter and notification helper and attaches itself as the
 * presenter's view, but only when the app component exists. doWork moves the work to the
 * foreground with an ongoing notification, stores the widget manager and provider component, then
 * asks the presenter to load data. The presenter answers through showWidgetInfo, showMessage or
 * showWidgetData, which push content to each widget id, or through onSyncFailed, which cancels the
 * periodic job. doWork returns success in all cases, including when the presenter is absent or an
 * exception is thrown.
 */
package com.talnero.helpdesk.ui.user.dashboard.service;

import widgetview.DashboardWidgetCallbacks;

import app.notification.NotificationHelper;

import channels.NotificationChannels;
import widgetpresenter.DashboardWidgetPresenter;
import widgetmodel.WidgetData;
import widgetcontent.WidgetContentBuilder;
import widgetviews.WidgetViewsFactory;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ForegroundInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.app.dashboard.widget.DashboardWidget;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class DWUpdateWorker extends Worker implements DashboardWidgetCallbacks {

    /**
     * Null when the app component was unavailable at construction; doWork then does nothing beyond
     * returning success.
     */
    DashboardWidgetPresenter presenter;
    AppWidgetManager appWidgetManager;
    ComponentName componentName;

    /**
     * Application context from the constructor, used for widget lookups, localization and
     * WorkManager access.
     */
    Context context;

    NotificationHelper notificationHelper;

    /**
     * Built in doWork or lazily in getForegroundInfoAsync, then reused so both paths return the
     * same notification.
     */
    ForegroundInfo foregroundInfo;

    public DWUpdateWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.context = appContext;
        if (TalneRoApp.from(appContext).getAppComponent() != null) {
            TalneRoApp.from(appContext).getAppComponent().dashboardWidgetComponentFactory().create().inject(
                this);
            presenter.attachView(this);
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            if (presenter != null) {
                this.foregroundInfo = createForegroundInfo();
                setForegroundAsync(foregroundInfo);

                // The show callbacks read appWidgetManager and componentName, so these must be set
                // before loadWidgetData triggers them.
                this.appWidgetManager = AppWidgetManager.getInstance(context);
                this.componentName = new ComponentName(context, DashboardWidget.class);
                presenter.loadWidgetData(0);
            }
        } catch (Exception e) {
        }
        return Result.success();
    }


    private ForegroundInfo createForegroundInfo() {

        // Notification text comes from a context localized to the app's chosen language rather
        // than the raw application context.
        Context localizedContext = ContextCompat.getContextForLanguage(context);

        try {

            // If notificationHelper was never injected, this call throws and control falls through
            // to the fallback notification below.
            Notification notification = notificationHelper.createOngoingBuilder(
                localizedContext.getString(R.string.dashboard_widget_updating_message),
                true
            ).build();

            return new ForegroundInfo(
                1004,
                notification,
                2048
            );

        } catch (Exception e) {
            // The periodic job is cancelled when the helper fails, but a notification is still
            // built so foreground info can be returned.
            cancelPeriodicWork(null);
        }

        // Fallback notification when the helper could not build one
        Notification notification = new NotificationCompat.Builder(
            getApplicationContext(),
            NotificationChannels.Channel.OTHER.getChannelId()
        )
            .setContentTitle(localizedContext.getString(R.string.dashboard_widget_updating_message))
            .setTicker(localizedContext.getString(R.string.dashboard_widget_updating_message))
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification_sync)
            .setColor(context.getResources().getColor(R.color.primaryColor))
            .build();
        return new ForegroundInfo(
            1004,
            notification,
            2048
        );
    }

    @Override
    public void showError(int imageRes, int titleRes, int descriptionRes) {

    }

    @Override
    public void showWidgetInfo(String agentName, String lastSyncTime, String autoSyncInfo) {
        // getAppWidgetIds lists every placed instance of DashboardWidget. With none placed, the
        // loop updates nothing.
        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        for (int id : ids) {
            Context localizedContext = ContextCompat.getContextForLanguage(context);
            WidgetContentBuilder builder = WidgetContentBuilder.Companion.create(
                localizedContext,
                id,
                autoSyncInfo,
                agentName,
                lastSyncTime
            );
            appWidgetManager.updateAppWidget(id, builder);
        }
    }

    @Override
    public void showMessage(String message) {
        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        for (int id : ids) {
            Context localizedContext = ContextCompat.getContextForLanguage(context);
            WidgetContentBuilder builder = WidgetContentBuilder.Companion.createWithMessage(
                localizedContext,
                id,
                message
            );
            appWidgetManager.updateAppWidget(id, builder);
        }
    }


    @Override
    public void showSyncIcon(int iconRes) {

    }

    @Override
    public void onSyncFailed(Object errorMessage) {
        // The argument must be an Integer or null; any other type makes this cast throw.
        cancelPeriodicWork((Integer) errorMessage);
    }

    @Override
    public void showWidgetData(WidgetData widgetData, String autoSyncInfo) {
        RemoteViews views;
        int[] ids = appWidgetManager.getAppWidgetIds(componentName);
        // Each widget id gets its own RemoteViews, since the factory takes the id and the widget
        // manager to build them.
        for (int id : ids) {
            Context localizedContext = ContextCompat.getContextForLanguage(context);
            views = WidgetViewsFactory.createRemoteViews(
                localizedContext,
                appWidgetManager,
                id,
                widgetData,
                autoSyncInfo
            );
            appWidgetManager.updateAppWidget(id, views);
        }
    }

    @Override
    public void showNoInternet() {

    }


    @Override
    public void showProgress(int progress, int maxProgress, String reason) {

    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void onRefreshCompleted() {

    }

    @Override
    public void onDomainChanged(String domainName) {
    }


    /**
     * Cancels the unique work by name, so every periodic refresh stops. Any exception is
     * swallowed, so the failure paths that call this never throw.
     */
    public void cancelPeriodicWork(Integer errorMessage) {
        try {
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.cancelUniqueWork("DASHBOARD_WIDGET_PERIODIC_UPDATE_JOB_TAG");
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        // Reuses the info from doWork when it exists; otherwise builds it once and caches it for
        // later calls.
        if (foregroundInfo == null) {
            foregroundInfo = createForegroundInfo();
        }
        return Futures.immediateFuture(foregroundInfo);
    }
}
