package com.talnero.helpdesk.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.talnero.helpdesk.app.di.AppComponent;
import com.talnero.helpdesk.app.di.DaggerAppComponent;
import com.talnero.helpdesk.app.di.UserComponent;
import com.talnero.helpdesk.ui.user.notifications.workers.TodoNotificationWorker;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.io.InterruptedIOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * The application. It builds the object graph (and the notification channels) at start, applies the theme the user chose, schedules the to-do reminder,
 * and hands the graph to the screens, services and workers. The several accessor names that the code uses all lead to the same graph.
 */
public class TalneRoApp extends Application implements androidx.work.Configuration.Provider {

    /** The unique name of the to-do reminder's daily work. */
    public static final String TODO_REMINDER_WORK = "TODO_NOTIFICATION_PERIODIC_JOB";

    private AppComponent appComponent;

    private UserComponent userComponent;

    private String language;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.factory().create(this);
        channel.NotificationChannels.createAll(this);
        theme.FormFieldView.applyTheme(getAppTheme());
        RxJavaPlugins.setErrorHandler(TalneRoApp::onUndeliveredError);
        scheduleTodoReminder();
    }

    /**
     * The morning to-do reminder runs once a day, first at the next 09:00 local time. KEEP leaves
     * one already scheduled, so a restart adds no second.
     */
    private void scheduleTodoReminder() {
        Calendar now = Calendar.getInstance();
        Calendar nine = (Calendar) now.clone();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        nine.set(Calendar.MILLISECOND, 0);
        if (!nine.after(now)) {
            nine.add(Calendar.DAY_OF_MONTH, 1);
        }
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(TodoNotificationWorker.class, 1, TimeUnit.DAYS)
                .setInitialDelay(nine.getTimeInMillis() - now.getTimeInMillis(), TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(TODO_REMINDER_WORK, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * A call cancelled while it runs (a search that the next one replaces) fails with an interruption
     * that no one waits for any more: it ends there. Any other error that reaches no one still goes to
     * the thread's handler.
     */
    private static void onUndeliveredError(Throwable error) {
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof InterruptedException || cause instanceof InterruptedIOException) {
                return;
            }
        }
        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
    }

    /** WorkManager starts on first use with its default configuration (no start-up provider is merged in here). */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    public static TalneRoApp from(Context context) {
        return (TalneRoApp) context.getApplicationContext();
    }

    public static TalneRoApp get(Context context) {
        return from(context);
    }

    public static TalneRoApp getInstance(Context context) {
        return from(context);
    }

    public static AppComponent getAppComponent(Context context) {
        return from(context).getAppComponent();
    }

    public static AppComponent getComponent(Context context) {
        return from(context).getAppComponent();
    }

    /** The theme the user chose for the app. */
    public com.talnero.helpdesk.data.common.model.AppThemeSetting getAppTheme() {
        return new com.talnero.helpdesk.data.common.AppStore(this).getAppThemeSetting();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AppComponent appComponent() {
        return getAppComponent();
    }

    public AppComponent getComponent() {
        return getAppComponent();
    }

    public AppComponent component() {
        return getAppComponent();
    }

    /**
     * The user graph, made from the app graph the first time a screen asks for it.
     */
    public synchronized UserComponent getUserComponent() {
        if (userComponent == null) {
            userComponent = appComponent.userComponentFactory().create();
        }
        return userComponent;
    }

    public UserComponent userComponent() {
        return getUserComponent();
    }

    /**
     * Applies the user's language to the app's resources, so that strings read afterwards come in
     * that language.
     */
    public void updateLanguage(String language) {
        this.language = language;
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    public String getLanguage() {
        return language != null ? language : Locale.getDefault().getLanguage();
    }
}
