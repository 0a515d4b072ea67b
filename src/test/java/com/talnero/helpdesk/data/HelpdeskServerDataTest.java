/*
 * Exercises the data and domain layers over HTTPS against the helpdesk server at
 * HelpdeskServer.domain(), each test on its own in-memory Room database whose user table holds the
 * current user. Most tests first sign in through LoginInteractorImpl in the sign-in screens'
 * order, which stores the user and token that the repositories, APIs and interactors built here
 * then read from the shared UserRepository. Rx chains are moved onto the io scheduler and blocked
 * on, and suspend calls run to completion through await, so every assertion sees a finished call.
 * The tests cover requested items, token rejection by two HTTP clients, a wrong password, the
 * navigation sections, logout and browsing solutions.
 */
package com.talnero.helpdesk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.common.util.PropertyReader;
import com.talnero.helpdesk.data.login.LoginApi;
import com.talnero.helpdesk.domain.login.exceptions.LoginFailedException;
import com.talnero.helpdesk.domain.login.interactor.impl.LoginInteractorImpl;
import com.talnero.helpdesk.data.settings.SettingsApi_Factory;
import com.talnero.helpdesk.data.solutions.SolutionsApi;
import com.talnero.helpdesk.data.solutions.SolutionsApi_Factory;
import com.talnero.helpdesk.domain.solutions.model.Solution;
import talnero.libraries.common.business.data.model.solution.SolutionCategory;
import talnero.libraries.common.business.data.model.solution.SolutionFolder;
import com.talnero.helpdesk.data.settings.SettingsStore_Factory;
import com.talnero.helpdesk.domain.notifications.interactor.impl.NotificationInteractorImpl;
import com.talnero.helpdesk.domain.settings.interactor.impl.SettingsInteractorImpl_Factory;
import com.talnero.helpdesk.domain.user.interactor.impl.UserInteractorImpl;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.domain.user.model.NavigationAction;

import helpdeskserver.HelpdeskServer;
import io.reactivex.rxjava3.schedulers.Schedulers;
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

import java.util.ArrayList;

import talnero.libraries.httpclient2.HttpClient2;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;
import talnero.libraries.httpclient2.exception.HttpClient2Exception;
import talnero.libraries.ticket.lib.data.datasource.local.SRLocalDataSource;
import talnero.libraries.ticket.lib.data.datasource.remote.SRRemoteDataSource;
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedItemStage;
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedListItem;
import talnero.libraries.ticket.lib.data.repository.impl.SRRepositoryImpl;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;
import talnero.libraries.user.domain.interactor.impl.UserInteractor2Impl;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;
import talnero.libraries.user.domain.interactor.UserPrivilegeInteractor;
import talnero.libraries.common.business.domain.interactor.CommonInteractor;
import appvariant.AppVariantConfigurationManager;
import accountswitch.UserManager;
import vendor.httpclient.HttpClientException;

/** The data layer against the helpdesk server stand-in, over HTTPS to the domain a user types. */
@RunWith(RobolectricTestRunner.class)
public class HelpdeskServerDataTest {
    /**
     * Used both in the stored User records and in the hand-built URLs, so a token obtained from
     * this host is replayed against the same host.
     */
    private final String domain = HelpdeskServer.domain();
    /**
     * One client instance shared by LoginApi, SettingsApi, NotificationApi and the raw requests in
     * the tests.
     */
    private final HttpClient httpClient = new HttpClient();
    /**
     * Rebuilt before each test and closed after it, so a user signed in by one test is never seen
     * by the next.
     */
    private TalneRoDatabase database;
    private UserRepository userRepository;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // In-memory, so nothing reaches disk and closing it in tearDown discards every row.
        database = Room.inMemoryDatabaseBuilder(context, TalneRoDatabase.class).build();
        // Every repository and interactor built in this class reads the current user and its token
        // through this one instance.
        userRepository = new UserRepositoryImpl(database.userDao());
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Runs a suspend call on the IO dispatcher and blocks the test thread until it returns;
     * runBlocking rethrows what the block throws, which is how the 401 test catches
     * ServerException.
     */
    private static <T> T await(Function2<CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws Exception {
        return BuildersKt.runBlocking(Dispatchers.getIO(), block);
    }

    /** Stores a user with the given token directly, as if signed in before. */
    private void storeUser(String email, String authToken) throws Exception {
        // Inserted straight into the repository with no login, so the server never issued this
        // token; the two false flags are passed as they stand.
        User user = new User(domain, email, User.UserType.AGENT, authToken, false, false);
        await((scope, c) -> userRepository.insertCurrentUser(user, c));
    }

    /** Signs in as the sign-in screens do: the domain, email and password, then the user's details. */
    private void signIn(String email, String password) {
        LoginInteractorImpl login = loginInteractor();
        // The domain lookup runs first and its result is discarded; only its effect on the
        // interactor and store matters before the credentials are sent.
        login.getDomainDetail(domain, null).single().subscribeOn(Schedulers.io()).blockingGet();
        // Each step blocks until done, so the token is stored before loadUserDetails asks for the
        // user's details.
        login.loginUser(email, password).completable().subscribeOn(Schedulers.io()).blockingAwait();
        login.loadUserDetails(email).completable().subscribeOn(Schedulers.io()).blockingAwait();
    }

    private UserEntity currentUser() throws Exception {
        // Yields null when no user row exists, which the wrong-password and logout tests assert.
        return await((scope, c) -> userRepository.getCurrentUserEntity(c));
    }

    private LoginInteractorImpl loginInteractor() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh interactor per call, but it shares userRepository, database and httpClient, so
        // the user it stores is the one the rest of the test reads.
        return new LoginInteractorImpl(context, new LoginApi(httpClient), new AppStore(context), new analytics.AnalyticsTracker(),
                new UserInteractor2Impl(userRepository, database.userDao()), new PropertyReader(context), database);
    }

    @Test
    public void v2RepositoryReadsRequestedItemsTheServerPriced() throws Exception {
        signIn("agent@example.com", "agent-secret");
        // The remote source takes the token from userRepository, so signIn must come first; this
        // path uses HttpClient2, not the shared httpClient.
        SRRepositoryImpl repository = new SRRepositoryImpl(new SRRemoteDataSource(new HttpClient2(), userRepository), new SRLocalDataSource());

        // Asks for the items of ticket 2, which matches the ticket id asserted on the second item
        // below.
        List<RequestedListItem> items = await((scope, c) -> repository.getRequestedItems(2, c));

        assertEquals(2, items.size());
        // The cost comes back as the string "300.00", not a number, so formatting is checked as
        // well as the value.
        assertEquals("300.00", items.get(0).getCost());
        assertEquals("27 inch monitor", items.get(0).getItem().getName());
        assertEquals(RequestedItemStage.FULFILLED, items.get(1).getStage());
        assertEquals(2, items.get(1).getTicketId());
    }

    @Test
    public void bothClientsFailWithTheServersStatusOnAnUnknownToken() throws Exception {
        // The stored token is one the server will reject, so both clients below must fail with its
        // status.
        storeUser("agent@example.com", "not-a-token");
        SRRepositoryImpl repository = new SRRepositoryImpl(new SRRemoteDataSource(new HttpClient2(), userRepository), new SRLocalDataSource());
        try {
            await((scope, c) -> repository.getRequestedItems(2, c));
            fail("an unknown token was accepted");
        } catch (HttpClient2Exception.ServerException e) {
            // HttpClient2 reports a rejection as ServerException carrying the response, so the 401
            // is read from the response's status value.
            assertEquals(401, e.getResponse().getStatus().getValue());
        }
        try {
            // The shared client is called directly with a hand-built Bearer header; the "test" and
            // false arguments are passed as they stand.
            httpClient.get("test", Collections.singletonMap("Authorization", "Bearer nope"), "https://" + domain + "/iris/notifications", false, String.class);
            fail("an unknown token was accepted");
        } catch (HttpClientException e) {
            // This client reports the same rejection differently, as HttpClientException with the
            // status code on the exception itself.
            assertEquals(401, e.getStatusCode());
        }
    }

    @Test
    public void wrongPasswordSignsNobodyIn() throws Exception {
        LoginInteractorImpl login = loginInteractor();
        // The domain step must succeed before the credentials are sent, as in signIn.
        login.getDomainDetail(domain, null).single().subscribeOn(Schedulers.io()).blockingGet();
        try {
            login.loginUser("agent@example.com", "wrong").completable().subscribeOn(Schedulers.io()).blockingAwait();
            fail("a wrong password signed in");
        } catch (RuntimeException e) {
            // blockingAwait wraps a checked error in a RuntimeException, so the login failure is
            // found as its cause.
            assertTrue(e.getCause() instanceof LoginFailedException);
        }
        // A failed sign-in leaves the user table empty.
        assertEquals(null, currentUser());
    }

    private SettingsInteractor settingsInteractor() {
        Context context = RuntimeEnvironment.getApplication();
        // Each call builds new instances; the store and API share userRepository, and the API also
        // shares the database's client.
        return SettingsInteractorImpl_Factory.newInstance(new AuthenticatedUserInteractor(userRepository),
                SettingsStore_Factory.newInstance(userRepository, new UserNotAvailableErrorHandler(), context, database),
                SettingsApi_Factory.newInstance(userRepository, new UserNotAvailableErrorHandler(), context, httpClient), new AppStore(context));
    }

    private UserInteractor userInteractor(SettingsInteractor settingsInteractor) {
        Context context = RuntimeEnvironment.getApplication();
        // One AuthenticatedUserInteractor is shared by the privilege check, CommonInteractor and
        // UserInteractorImpl, so all see the same signed-in user.
        AuthenticatedUserInteractor authenticated = new AuthenticatedUserInteractor(userRepository);
        UserPrivilegeInteractor privileges = new UserPrivilegeInteractor(authenticated);
        return new UserInteractorImpl(authenticated, context, privileges, settingsInteractor,
                new NotificationInteractorImpl(context, new NotificationApi(userRepository, new UserNotAvailableErrorHandler(), httpClient)),
                new CommonInteractor(authenticated, privileges), new R0.AnalyticsTracker(), new UserManager(database), new AppVariantConfigurationManager(context));
    }

    @Test
    public void thePreloadersPrivilegesDecideTheSectionsAnAgentSees() {
        signIn("agent@example.com", "agent-secret");
        // Takes only the first emission of the eligible actions after signing in.
        Object actions = ((Bl.p_2<?>) userInteractor(settingsInteractor()).getEligibleNavigationActions()).observable().subscribeOn(Schedulers.io()).blockingFirst();

        // HashSet.equals compares without order, and it is true only if the emitted value is
        // itself a Set holding exactly these thirteen actions.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(NavigationAction.Action.REPORT_INCIDENT, NavigationAction.Action.REQUEST_ITEM,
                NavigationAction.Action.TODO, NavigationAction.Action.TICKETS, NavigationAction.Action.ANNOUNCEMENTS, NavigationAction.Action.TASKS,
                NavigationAction.Action.SHIFTS, NavigationAction.Action.APPROVALS, NavigationAction.Action.ASSETS, NavigationAction.Action.CHANGE,
                NavigationAction.Action.REQUESTERS, NavigationAction.Action.SOLUTIONS, NavigationAction.Action.SETTINGS)), actions);
    }

    @Test
    public void logoutUnregistersThePushDeviceRevokesTheTokenAndForgetsTheUser() throws Exception {
        signIn("agent@example.com", "agent-secret");
        SettingsInteractor settings = settingsInteractor();
        UserInteractor users = userInteractor(settings);
        // Captured before logout so the same token can be replayed afterwards.
        String token = users.getUser().getAuthToken();
        ((Bl.b_2) settings.irisSetUp()).completable().subscribeOn(Schedulers.io()).blockingAwait();
        ((Bl.b_2) users.registerForNotifications("device-token")).completable().subscribeOn(Schedulers.io()).blockingAwait();
        // Registration must succeed here so logout has a push device to unregister; irisSetUp runs
        // before it.
        assertTrue(users.isRegisteredForPush());

        ((Bl.w_2<?>) users.logoutCurrentUser()).single().subscribeOn(Schedulers.io()).blockingGet();

        // Logout removed the user row.
        assertEquals(null, currentUser());
        try {
            // Replays the pre-logout token with the app's usual headers; a 401 shows the server
            // revoked it, not just that the app forgot it.
            httpClient.get("test", com.talnero.helpdesk.data.common.util.DataUtil.getCommonApiHeaders(domain, token),
                    "https://" + domain + "/mobile/preloader/agent", false, String.class);
            fail("the token outlived the logout");
        } catch (HttpClientException e) {
            assertEquals(401, e.getStatusCode());
        }
    }

    @Test
    public void solutionsAreBrowsedFromCategoryToArticleAndTheListLeavesAttachmentsOut() {
        signIn("agent@example.com", "agent-secret");
        // Solutions go through yet another client class, http.HttpClient.
        SolutionsApi api = SolutionsApi_Factory.newInstance(userRepository, new UserNotAvailableErrorHandler(), new http.HttpClient());

        // Browsing walks down by id: categories, then folders of category "1", then articles of
        // folder "11" in that category, then one article by its id.
        List<?> categories = (List<?>) ((Bl.w_2<?>) api.getSolutionCategoriesForAgent(1)).single().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals("Getting started", ((SolutionCategory) categories.get(0)).getName());
        List<?> folders = (List<?>) ((Bl.w_2<?>) api.getSolutionFoldersForAgents("1", 1)).single().subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(2, ((SolutionFolder) folders.get(0)).getArticlesCount());
        List<?> articles = (List<?>) ((Bl.w_2<?>) api.getSolutionArticlesForAgent("1", "11", 1)).single().subscribeOn(Schedulers.io()).blockingGet();
        Solution listed = (Solution) articles.get(0);
        assertEquals("Reset your password", listed.getTitle());
        // The list form of an article carries no attachments, so null here is expected.
        assertEquals(null, listed.getAttachments());
        Solution article = (Solution) ((Bl.w_2<?>) api.getSolutionArticleForAgent(String.valueOf(listed.getId()))).single().subscribeOn(Schedulers.io()).blockingGet();
        // Only the detail call returns them: the first attachment of the listed article is
        // "reset.png".
        assertEquals("reset.png", article.getAttachments().get(0).getName());
    }
}
