package com.talnero.helpdesk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.app.database.TalneRoDatabase;

import helpdeskserver.HelpdeskServer;
import httpclient.HttpClient;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import com.talnero.helpdesk.data.notifications.NotificationApi;
import com.talnero.helpdesk.domain.notifications.model.NotificationListResponse;

import java.util.ArrayList;

import talnero.libraries.httpclient2.HttpClient2;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.model.UserAccountInfo;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;
import talnero.libraries.httpclient2.exception.HttpClient2Exception;
import talnero.libraries.ticket.lib.data.datasource.local.SRLocalDataSource;
import talnero.libraries.ticket.lib.data.datasource.remote.SRRemoteDataSource;
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedItemStage;
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedListItem;
import talnero.libraries.ticket.lib.data.repository.impl.SRRepositoryImpl;
import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;
import vendor.httpclient.HttpClientException;

/** The data layer against the helpdesk server stand-in, over HTTPS to the domain a user types. */
@RunWith(RobolectricTestRunner.class)
public class HelpdeskServerDataTest {
    private final String domain = HelpdeskServer.domain();
    private final HttpClient httpClient = new HttpClient();
    private TalneRoDatabase database;
    private UserRepository userRepository;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        database = Room.inMemoryDatabaseBuilder(context, TalneRoDatabase.class).build();
        userRepository = new UserRepositoryImpl(database.userDao());
    }

    @After
    public void tearDown() {
        database.close();
    }

    private static <T> T await(Function2<CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws Exception {
        return BuildersKt.runBlocking(Dispatchers.getIO(), block);
    }

    private void signIn(String email, String authToken) throws Exception {
        User user = new User(domain, email, User.UserType.AGENT, authToken, false, false);
        await((scope, c) -> userRepository.insertCurrentUser(user, c));
    }

    private String login(String email, String password) throws Exception {
        JsonObject answer = httpClient.post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=" + email + "&password=" + password, "application/x-www-form-urlencoded", false, JsonObject.class);
        return answer.has("auth_token") ? answer.get("auth_token").getAsString() : null;
    }

    /** Keeps what the agent preloader answers (notification service URL and token) with the user. */
    private void loadAccountDetails() throws Exception {
        UserEntity user = await((scope, c) -> userRepository.getCurrentUserEntity(c));
        JsonObject answer = httpClient.get("test", com.talnero.helpdesk.data.common.util.DataUtil.getCommonApiHeaders(domain, user.authToken),
                "https://" + domain + "/mobile/preloader/agent", false, JsonObject.class);
        JsonObject detail = answer.getAsJsonObject("user_account_detail");
        user.userAccountInfo = new UserAccountInfo(
                new UserAccountInfo.AccountInfo(detail.getAsJsonObject("account").get("id").getAsString(),
                        new UserAccountInfo.Configuration(answer.getAsJsonObject("config_meta").get("iris_notification_url").getAsString())),
                new UserAccountInfo.UserInfo(new UserAccountInfo.UserDetail(detail.getAsJsonObject("user").get("id").getAsString(),
                        detail.getAsJsonObject("user").get("iris_jwt_token").getAsString())));
        await((scope, c) -> userRepository.updateUserEntity(user, c));
    }

    private static List<Long> ids(Object response) {
        List<Long> ids = new ArrayList<>();
        for (NotificationListResponse.Notification n : ((NotificationListResponse) response).getNotifications()) {
            ids.add(n.getId());
        }
        return ids;
    }

    @Test
    public void legacyApiListsUnreadNotificationsAndMarksThemRead() throws Exception {
        signIn("agent@example.com", login("agent@example.com", "agent-secret"));
        loadAccountDetails();
        NotificationApi api = new NotificationApi(userRepository, new UserNotAvailableErrorHandler(), new httpclient.HttpClient());

        assertEquals(java.util.Arrays.asList(1L, 3L), ids(api.getNotificationListWithReadFilter(true, true, false, null).single().blockingGet()));
        api.markTheseNotificationsAsRead(new ArrayList<>(java.util.Arrays.asList("1", "x"))).completable().blockingAwait();
        assertEquals(Collections.singletonList(3L), ids(api.getNotificationListWithReadFilter(true, true, false, null).single().blockingGet()));
    }

    @Test
    public void v2RepositoryReadsRequestedItemsTheServerPriced() throws Exception {
        signIn("agent@example.com", login("agent@example.com", "agent-secret"));
        SRRepositoryImpl repository = new SRRepositoryImpl(new SRRemoteDataSource(new HttpClient2(), userRepository), new SRLocalDataSource());

        List<RequestedListItem> items = await((scope, c) -> repository.getRequestedItems(2, c));

        assertEquals(2, items.size());
        assertEquals("300.00", items.get(0).getCost());
        assertEquals("27 inch monitor", items.get(0).getItem().getName());
        assertEquals(RequestedItemStage.FULFILLED, items.get(1).getStage());
        assertEquals(2, items.get(1).getTicketId());
    }

    @Test
    public void bothClientsFailWithTheServersStatusOnAnUnknownToken() throws Exception {
        signIn("agent@example.com", "not-a-token");
        SRRepositoryImpl repository = new SRRepositoryImpl(new SRRemoteDataSource(new HttpClient2(), userRepository), new SRLocalDataSource());
        try {
            await((scope, c) -> repository.getRequestedItems(2, c));
            fail("an unknown token was accepted");
        } catch (HttpClient2Exception.ServerException e) {
            assertEquals(401, e.getResponse().getStatus().getValue());
        }
        try {
            httpClient.get("test", Collections.singletonMap("Authorization", "Bearer nope"), "https://" + domain + "/iris/notifications", false, String.class);
            fail("an unknown token was accepted");
        } catch (HttpClientException e) {
            assertEquals(401, e.getStatusCode());
        }
    }

    @Test
    public void wrongPasswordGetsNoToken() throws Exception {
        assertEquals(null, login("agent@example.com", "wrong"));
        assertTrue(login("agent@example.com", "agent-secret").length() > 0);
    }
}
