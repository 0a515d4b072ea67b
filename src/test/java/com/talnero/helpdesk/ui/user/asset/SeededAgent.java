package com.talnero.helpdesk.ui.user.asset;

import butterknife.internal.ClickGuard;
import android.content.Context;

import androidx.room.Room;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.app.database.TalneRoDatabase;

import com.talnero.helpdesk.signin.SignInTest;

import helpdeskserver.HelpdeskServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import network.HttpClient;

import com.talnero.helpdesk.data.asset.AssetApi;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.interactor.impl.AssetInteractorImpl_Factory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import talnero.libraries.user.data.model.user.User;
import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/** Signs the stand-in's seeded agent in, into the database the app opens, and waits for screens. */
public final class SeededAgent {
    private SeededAgent() {
    }

    public static void signIntoApp(Context context) throws Exception {
        signIntoApp(context, "agent@example.com", "agent-secret", User.UserType.AGENT);
    }

    /** Signs the given seeded user in. */
    public static void signIntoApp(Context context, String email, String password, User.UserType type) throws Exception {
        ClickGuard.reset();
        String domain = HelpdeskServer.domain();
        JsonObject login = new HttpClient().post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=" + email + "&password=" + password, "application/x-www-form-urlencoded", false, JsonObject.class);
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        User agent = new User(domain, email, type, login.get("auth_token").getAsString(), false, false);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> new UserRepositoryImpl(database.userDao()).insertCurrentUser(agent, c));
        database.close();
    }

    /** The asset interactor the screens get, for the signed-in seeded agent. */
    static AssetInteractor assetInteractor(Context context) throws Exception {
        signIntoApp(context);
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        UserRepositoryImpl users = new UserRepositoryImpl(database.userDao());
        AssetApi api = new AssetApi(users, new UserNotAvailableErrorHandler(), new HttpClient());
        return AssetInteractorImpl_Factory.newInstance(new AuthenticatedUserInteractor(users), api, new AppStore(context), new AppReviewUseCase(context));
    }

    /** A view of the given contract that records each call, its name and its arguments. */
    @SuppressWarnings("unchecked")
    public static <V> V recordingView(Class<V> contract, List<Object[]> calls) {
        return (V) Proxy.newProxyInstance(SeededAgent.class.getClassLoader(), new Class<?>[] {contract}, (proxy, method, args) -> {
            calls.add(new Object[] {method.getName(), args});
            return method.getReturnType() == int.class ? 0 : null;
        });
    }

    /** Runs the main looper until the view has been told `name` `times` times; returns that call's arguments. */
    public static Object[] await(List<Object[]> calls, String name, int times) throws InterruptedException {
        List<Object[]> matching = new ArrayList<>();
        await(() -> {
            matching.clear();
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    matching.add((Object[]) call[1]);
                }
            }
            return matching.size() >= times;
        });
        return matching.get(times - 1);
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        SignInTest.await(condition);
    }
}
