package com.talnero.helpdesk.ui.user.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.room.Room;

import app.ui.contract.AssetDetailView;
import asset.Asset;
import assetpresenter.AssetsPresenter;
import com.google.gson.JsonObject;
import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.asset.AssetApi;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.domain.asset.interactor.impl.AssetInteractorImpl_Factory;
import filter.AssetFilter;
import helpdeskserver.HelpdeskServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import network.HttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase;
import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/** The Home assets section's list presenter, as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssetsSectionTest {
    private final List<Object[]> calls = new ArrayList<>();
    private TalneRoDatabase database;
    private AssetsPresenter presenter;
    private AppStore appStore;

    @Before
    public void signInAsTheSeededAgent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String domain = HelpdeskServer.domain();
        HttpClient httpClient = new HttpClient();
        JsonObject login = httpClient.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=agent@example.com&password=agent-secret", "application/x-www-form-urlencoded", false, JsonObject.class);
        database = Room.inMemoryDatabaseBuilder(context, TalneRoDatabase.class).allowMainThreadQueries().build();
        UserRepositoryImpl users = new UserRepositoryImpl(database.userDao());
        User agent = new User(domain, "agent@example.com", User.UserType.AGENT, login.get("auth_token").getAsString(), false, false);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> users.insertCurrentUser(agent, c));
        appStore = new AppStore(context);
        AssetApi api = new AssetApi(users, new UserNotAvailableErrorHandler(), httpClient);
        presenter = new AssetsPresenter(context, AssetInteractorImpl_Factory.newInstance(
                new AuthenticatedUserInteractor(users), api, appStore, new AppReviewUseCase(context)));
        presenter.attachView((AssetDetailView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AssetDetailView.class}, (proxy, method, args) -> {
                    calls.add(new Object[] {method.getName(), args});
                    return null;
                }));
    }

    @After
    public void tearDown() {
        database.close();
    }

    /** Runs the main looper until the view has been told `name` `times` times; returns the last call's arguments. */
    private Object[] await(String name, int times) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Object[]> matching = new ArrayList<>();
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    matching.add((Object[]) call[1]);
                }
            }
            if (matching.size() >= times) {
                return matching.get(times - 1);
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the view was never told " + name + ": " + calls.size() + " calls");
    }

    private static List<String> names(Object assets) {
        List<String> names = new ArrayList<>();
        for (Object asset : (List<?>) assets) {
            names.add(((Asset) asset).getName());
        }
        return names;
    }

    @Test
    public void listsTheAssetsOfTheChosenCiTypeAndShowsTheCoachMarkOnce() throws Exception {
        presenter.getCITypes();
        assertEquals("Hardware", await("showFilterName", 1)[0]);
        assertEquals(List.of("Rack Server A"), names(await("showAssets", 1)[0]));
        await("showCoachMark", 1);
        assertTrue(appStore.isAssetListCoachScreenShown());

        presenter.onFilterClicked();
        List<?> options = (List<?>) await("showFilterOptions", 1)[0];
        presenter.onFilterSelected((AssetFilter) options.get(1));
        await("resetPagination", 1);
        assertEquals(List.of("Dev Laptop 01", "Dev Laptop 02", "Spare Laptop"), names(await("showAssets", 2)[0]));
        await("onAllResultsLoaded", 2);
        assertEquals(1, calls.stream().filter(call -> call[0].equals("showCoachMark")).count());
    }

    @Test
    public void aScannedTagListsSeveralMatchesOpensOneAndReportsNone() throws Exception {
        presenter.onBarcodeScanned("TAG-1002");
        Object[] list = await("openAssetList", 1);
        assertEquals(List.of("Dev Laptop 02", "Spare Laptop"), names(list[0]));
        assertEquals("TAG-1002", list[1]);

        presenter.onBarcodeScanned("sn-s-01");
        Object[] detail = await("openAssetDetail", 1);
        assertEquals("Rack Server A", ((Asset) detail[0]).getName());
        assertEquals(Boolean.TRUE, detail[1]);

        presenter.onBarcodeScanned("TAG-9999");
        assertTrue(((String) await("showError", 1)[0]).contains("TAG-9999"));
    }
}
