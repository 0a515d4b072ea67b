/*
 * Checks that starting the registration service with a push token stores a pipe id on the
 * signed-in user. storedPipeId opens the app's Room database by file name, reads the current user
 * through UserRepositoryImpl inside a blocking coroutine, and closes the database. The test
 * expects no id before the service runs. It then creates and starts the service, waits until the
 * service stops itself, and expects the id the server handed out.
 */
package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.room.Room;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.notifications.services.RegisterNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;

/** The push registration service, started as the push receiver starts it, against the notification stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterDeviceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String storedPipeId() throws InterruptedException {
        // Each call builds its own Room instance on the app's database file. The finally block
        // closes it even when the read throws.
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        try {
            // runBlocking on the IO dispatcher lets Java call the suspending getCurrentUserEntity;
            // the lambda's second argument is the continuation.
            UserEntity user = (UserEntity) BuildersKt.runBlocking(Dispatchers.getIO(),
                    (scope, c) -> new UserRepositoryImpl(database.userDao()).getCurrentUserEntity(c));
            return user.getMainProjectPipeId();
        } finally {
            database.close();
        }
    }

    @Test
    public void aPushTokenRegistersTheDevicesPipe() throws Exception {
        SignInTest.signInAgent();
        assertNull(storedPipeId());
        ServiceController<RegisterNotificationService> service = Robolectric.buildService(RegisterNotificationService.class,
                RegisterNotificationService.createRegisterIntent(context, "push-token-1", false)).create().startCommand(0, 1);
        // The service stopping itself is what marks the registration as done, so the stored id is
        // read only after that.
        SeededAgent.await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals("pipe-101-android", storedPipeId());
    }
}
