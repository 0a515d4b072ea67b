package com.talnero.helpdesk.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.room.Room;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.migration.MigrationApi;
import com.talnero.helpdesk.ui.login.activity.LoginDomainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roomentity.TicketFilterEntity;

import screen.SplashScreen;

/** The launcher brings data stored by an older version up to this one before it opens sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LauncherMigrationTest {

    @Test
    public void launchAfterUpgradeRunsPendingMigrationsOnce() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        new AppStore(context).setAppVersionCode(150);
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db")
                .allowMainThreadQueries().build();
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO ticket_filter (filterId, name, filterData, userFk) VALUES (?, ?, ?, ?)",
                new Object[] {"open", "Open tickets", "{\"status\":[2]}", 1});
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("old_channel", "Old", NotificationManager.IMPORTANCE_DEFAULT));

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(LoginDomainActivity.class.getName(), SignInTest.awaitStarted(splash).getComponent().getClassName());

        TicketFilterEntity filter = database.settingsDao().getAllTicketFilters().get(0);
        assertNull(filter.filterData);
        assertTrue(new MigrationApi(context, null, null).isTicketFilterV2MigrationCompleted());
        assertTrue(notifications.getNotificationChannels().isEmpty());
        assertEquals(169, new AppStore(context).getAppVersionCode());
        database.close();
    }
}
