/*
 * onCreate injects the settings interactor, fetches the settings on an IO thread, and draws one
 * switch per setting on the main thread. Each switch saves its own new state as soon as it is
 * toggled; the screen has no save button. When a save fails, the switch is flipped back with its
 * listener detached, so the flip-back is not saved as a change, and the listener is then put back.
 * All requests share one CompositeDisposable, which onDestroy clears.
 */
package com.talnero.helpdesk.ui.user.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.notifications.model.NotificationSettingViewModel;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Which notifications the device gets: one switch per notification type, as the notification
 * service holds the user's preferences; a switch that fails to save goes back.
 */
public class NotificationSettingsActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    SettingsInteractor settingsInteractor;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, NotificationSettingsActivity.class);
    }

    /**
     * Results are delivered on the activity's main executor, so views are only touched on the UI
     * thread.
     */
    private Scheduler mainThread() {
        return Schedulers.from(ContextCompat.getMainExecutor(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        setTitle(R.string.settings_notifications);
        TalneRoApp.get(this).getUserComponent().settingsDetailComponentFactory().create().injectNotificationSettings(this);
        disposables.add(Single.wrap((SingleSource<?>) settingsInteractor.getNotificationSettings())
                .subscribeOn(Schedulers.io()).observeOn(mainThread())
                .subscribe(settings -> showSettings((List<?>) settings), error -> { }));
    }

    private void showSettings(List<?> settings) {
        LinearLayout rows = findViewById(R.id.ll_notification_settings);
        rows.removeAllViews();
        for (Object item : settings) {
            NotificationSettingViewModel setting = (NotificationSettingViewModel) item;
            Switch row = new Switch(this);
            // The label is the raw notification type, the same string that is sent back when the
            // switch is saved.
            row.setText(setting.getNotificationType());
            // The state is set before any listener is attached, so drawing the first state sends
            // nothing to the service.
            row.setChecked(setting.isEnabled());
            row.setPadding(32, 32, 32, 32);
            listenForChanges(row, setting);
            rows.addView(row);
        }
    }

    private void listenForChanges(Switch row, NotificationSettingViewModel setting) {
        // Every toggle starts its own request, so quick toggles can run several requests at once,
        // each carrying the value the switch had when it was tapped.
        row.setOnCheckedChangeListener((button, checked) -> disposables.add(
                Completable.wrap((CompletableSource) settingsInteractor.updateNotificationSetting(setting.getNotificationType(), checked))
                        .subscribeOn(Schedulers.io()).observeOn(mainThread())
                        .subscribe(() -> { }, error -> {
                            // The listener is detached first because setChecked would fire it and
                            // send the reverted value as a new change. For example, turning a type
                            // on and failing switches it back off without sending off.
                            button.setOnCheckedChangeListener(null);
                            button.setChecked(!checked);
                            // Putting the listener back makes later toggles save again.
                            listenForChanges(row, setting);
                        })));
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes requests still running, so their callbacks no longer reach this
        // screen's views.
        disposables.clear();
        super.onDestroy();
    }
}
