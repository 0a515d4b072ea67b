package com.talnero.helpdesk.ui.user.asset;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.room.Room;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.app.database.TalneRoDatabase;

import helpdeskserver.HelpdeskServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import network.HttpClient;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;

/** Signs the stand-in's seeded agent in, into the database the app opens, and waits for screens. */
final class SeededAgent {
    private SeededAgent() {
    }

    static void signIntoApp(Context context) throws Exception {
        String domain = HelpdeskServer.domain();
        JsonObject login = new HttpClient().post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=agent@example.com&password=agent-secret", "application/x-www-form-urlencoded", false, JsonObject.class);
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        User agent = new User(domain, "agent@example.com", User.UserType.AGENT, login.get("auth_token").getAsString(), false, false);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> new UserRepositoryImpl(database.userDao()).insertCurrentUser(agent, c));
        database.close();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the screen never got there");
        }
    }
}
