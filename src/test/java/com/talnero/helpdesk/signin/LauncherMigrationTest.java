/*
 * Checks what SplashScreen does on the first launch after an upgrade. Each test first plants the
 * state an older install leaves behind: an older version code in AppStore, then database rows, a
 * notification channel or a user's push pipes. It then builds the launcher and waits, through
 * SignInTest.awaitStarted, for the screen the launcher opens. The first test expects the domain
 * step, a cleared filterData, the V2 filter migration marked done, no channels left and a stored
 * version code of 169. The second test signs the seeded agent in first, then expects Home and
 * exactly one pipe on HelpdeskServer, built from the new token.
 */
package com.talnero.helpdesk.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.room.Room;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.migration.MigrationApi;
import com.talnero.helpdesk.ui.login.activity.LoginDomainActivity;
import com.talnero.helpdesk.ui.user.notifications.services.RegisterNotificationService;

import helpdeskserver.HelpdeskServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import roomentity.TicketFilterEntity;

import screen.SplashScreen;

/** The launcher brings data stored by an older version up to this one before it opens sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LauncherMigrationTest {

    @Test
    public void launchAfterUpgradeRunsPendingMigrationsOnce() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The stored version code is set below 169, the value asserted after launch, so the
        // launcher has pending migrations to run.
        new AppStore(context).setAppVersionCode(150);
        // allowMainThreadQueries lets the raw insert and the DAO read run on the test thread. The
        // launcher sees the inserted row only because the app uses this same database file name.
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db")
                .allowMainThreadQueries().build();
        // A filter row for user key 1 with a JSON filterData value; after the launch the test
        // expects that column to read back as null.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO ticket_filter (filterId, name, filterData, userFk) VALUES (?, ?, ?, ?)",
                new Object[] {"open", "Open tickets", "{\"status\":[2]}", 1});
        // A channel created before launch; the empty channel list asserted later shows the
        // migration removes it.
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("old_channel", "Old", NotificationManager.IMPORTANCE_DEFAULT));

        // setup() runs create, start and resume, where the launcher begins its work; awaitStarted
        // then pumps the main looper until a next screen is started.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(LoginDomainActivity.class.getName(), SignInTest.awaitStarted(splash).getComponent().getClassName());

        // get(0) is the row inserted above, the only filter this test writes.
        TicketFilterEntity filter = database.settingsDao().getAllTicketFilters().get(0);
        assertNull(filter.filterData);
        // MigrationApi gets null for its other two arguments because only its completion flag is
        // read.
        assertTrue(new MigrationApi(context, null, null).isTicketFilterV2MigrationCompleted());
        assertTrue(notifications.getNotificationChannels().isEmpty());
        assertEquals(169, new AppStore(context).getAppVersionCode());
        database.close();
    }

    @Test
    public void anUpgradeFromAnOldVersionMovesThePushPipeToTheDevicesNewToken() throws Exception {
        // Clears server state so the pipe list read at the end holds only what this test
        // registered.
        HelpdeskServer.reset();
        Context context = RuntimeEnvironment.getApplication();
        SignInTest.signInAgent();
        // the old version registered the token of its former messaging project, and kept that pipe as the secondary one
        ServiceController<RegisterNotificationService> old = Robolectric.buildService(RegisterNotificationService.class,
                RegisterNotificationService.createRegisterIntent(context, "old-project-token", false)).create().startCommand(0, 1);
        // The service stops itself once registration ends, so the pipe exists on the server before
        // the user row is edited.
        SignInTest.await(() -> shadowOf(old.get()).isStoppedBySelf());
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        UserRepositoryImpl users = new UserRepositoryImpl(database.userDao());
        // runBlocking on the IO dispatcher lets plain Java call the suspend repository method; the
        // lambda passes its continuation straight through.
        UserEntity user = (UserEntity) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> users.getCurrentUserEntity(c));
        // Moving the id from main to secondary and clearing main gives the stored layout the
        // launcher has to migrate.
        user.secondaryProjectPipeId = user.mainProjectPipeId;
        user.mainProjectPipeId = null;
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> users.updateUserEntity(user, c));
        // Version 140 is older than the 150 used in the first test, and from it the launch takes
        // the push-pipe migration.
        new AppStore(context).setAppVersionCode(140);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(SignInTest.HOME, SignInTest.awaitStarted(splash).getComponent().getClassName());
        assertEquals(169, new AppStore(context).getAppVersionCode());
        UserEntity migrated = (UserEntity) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> users.getCurrentUserEntity(c));
        // A single pipe, built from the migrated main pipe id and token, is what the server lists
        // for "101", so the old-project pipe is gone and the new one is registered.
        assertEquals(List.of(migrated.mainProjectPipeId + " " + migrated.mainProjectFcmToken), HelpdeskServer.pipes("101"));
        database.close();
    }
}
