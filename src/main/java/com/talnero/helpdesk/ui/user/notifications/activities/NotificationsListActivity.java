/*
 * Hosts NotificationsListFragment in its container, showing every notification for the account
 * named in the intent. Dependencies come from the user's account component during onCreate. The
 * menu's mark-all-read item calls the notification service off the main thread; on success it
 * tells the fragment and shows a toast, and on failure it shows an error toast. The fragment's
 * listener callbacks are accepted but do nothing here.
 */
package com.talnero.helpdesk.ui.user.notifications.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.notifications.NotificationApi;
import com.talnero.helpdesk.ui.user.notifications.fragments.NotificationsListFragment;

import javax.inject.Inject;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The signed-in user's notifications, opened from Home's bell and from a posted notification's
 * summary. The intent may name the account whose notifications to show ("accountId"). It hosts the
 * list of them all; its menu marks all of them read at the notification service.
 */
public class NotificationsListActivity extends AppCompatActivity implements NotificationsListFragment.NotificationsListFragmentListener {
    /**
     * Read in onCreate; createNotificationsIntent does not set it, so that intent passes a null
     * account id to the fragment.
     */
    public static final String EXTRA_ACCOUNT_ID = "accountId";

    /**
     * Holds the mark-all-read calls; they are cleared in onDestroy so a late reply does not touch
     * a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    NotificationApi notificationApi;

    public static Intent createNotificationsIntent(Context context) {
        return new Intent(context, NotificationsListActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createNotificationsIntent(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_list);
        setTitle(R.string.notifications_title);
        // Must run before any menu tap, since markAllRead uses the injected notificationApi.
        TalneRoApp.from(this).getUserComponent().accountComponentFactory().create().inject(this);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation and the restored state is kept.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, so list() can find it as soon as
            // onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_notifications_container,
                    NotificationsListFragment.newInstance(getIntent().getStringExtra(EXTRA_ACCOUNT_ID), NotificationsListFragment.ReadFilterType.ALL)).commitNow();
        }
    }

    /**
     * Looks the fragment up each time rather than caching it, so the instance currently in the
     * container is used; this is null if none is attached.
     */
    private NotificationsListFragment list() {
        return (NotificationsListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_notifications_container);
    }

    /**
     * This callback and the three below are empty: the activity reacts to none of the fragment's
     * notices.
     */
    @Override
    public void onNotificationsUpdated() {
    }

    @Override
    public void onMarkedAllRead(long timestamp) {
    }

    @Override
    public void onNotificationsCleared() {
    }

    @Override
    public void onUnreadCountChanged() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notifications_list, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item falls through to the default handling.
        if (item.getItemId() == R.id.menu_item_mark_all_read) {
            markAllRead();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void markAllRead() {
        // The call runs on the io scheduler and its reply is handled on the main thread, because
        // the reply touches the fragment and shows toasts.
        disposables.add(Completable.wrap((CompletableSource) notificationApi.markAllNotificationsAsRead())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(this)))
                .subscribe(() -> {
                            // The fragment is told only after the service confirms, so a failed
                            // call leaves the rows unchanged.
                            list().onMarkAllRead();
                            Toast.makeText(this, R.string.notifications_all_read, Toast.LENGTH_SHORT).show();
                        },
                        error -> Toast.makeText(this, R.string.server_unreachable, Toast.LENGTH_SHORT).show()));
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending calls but keeps the container usable.
        disposables.clear();
        super.onDestroy();
    }
}
