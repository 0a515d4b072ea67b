/*
 * Dagger module for the data layer. Singleton bindings hold the process-wide state: the Room
 * database, the app store, Gson, five distinct HTTP client types, the user repository, the error
 * handler, the authenticated user interactor and the app variant configuration. Unscoped bindings,
 * such as the APIs, stores, and settings, notification and user interactors, are rebuilt on each
 * request. They all draw on those singletons, so objects built at different times still see the
 * same database and user.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import androidx.room.Room;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.alert.AlertApi;
import com.talnero.helpdesk.data.alert.AlertApi_Factory;
import com.talnero.helpdesk.data.announcement.AnnouncementApi;
import com.talnero.helpdesk.data.announcement.AnnouncementApi_Factory;
import com.talnero.helpdesk.data.common.FSCommonApi;
import com.talnero.helpdesk.data.common.FSCommonApi_Factory;
import com.talnero.helpdesk.data.migration.MigrationApi;
import com.talnero.helpdesk.data.migration.MigrationApi_Factory;
import com.talnero.helpdesk.domain.migration.interactor.MigrationInteractor;
import com.talnero.helpdesk.domain.migration.interactor.helper.FSNotificationChannelMigrationHelper_Factory;
import com.talnero.helpdesk.domain.migration.interactor.impl.MigrationInteractorImpl_Factory;
import com.talnero.helpdesk.data.notifications.NotificationApi;
import com.talnero.helpdesk.data.solutions.SolutionsApi;
import com.talnero.helpdesk.data.solutions.SolutionsApi_Factory;
import com.talnero.helpdesk.data.notifications.NotificationApi_Factory;
import com.talnero.helpdesk.data.settings.SettingsApi;
import com.talnero.helpdesk.data.settings.SettingsApi_Factory;
import com.talnero.helpdesk.data.settings.SettingsStore;
import com.talnero.helpdesk.data.settings.SettingsStore_Factory;
import com.talnero.helpdesk.domain.notifications.interactor.NotificationInteractor;
import com.talnero.helpdesk.domain.notifications.interactor.impl.NotificationInteractorImpl;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.domain.settings.interactor.impl.SettingsInteractorImpl_Factory;

import javax.inject.Singleton;

import com.google.gson.Gson;

import appvariant.AppVariantConfigurationManager;
import R0.AnalyticsTracker;

import dagger.Module;
import dagger.Provides;

import shortcuts.FsAppShortcutsUtil;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.domain.user.interactor.impl.UserInteractorImpl;

import talnero.libraries.common.business.domain.interactor.CommonInteractor;

import talnero.libraries.httpclient2.HttpClient2;
import talnero.libraries.ticket.lib.data.datasource.local.SRLocalDataSource;
import talnero.libraries.ticket.lib.data.datasource.remote.SRRemoteDataSource;
import talnero.libraries.ticket.lib.data.repository.SRRepository;
import talnero.libraries.ticket.lib.data.repository.impl.SRRepositoryImpl;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;
import talnero.libraries.user.domain.interactor.UserPrivilegeInteractor;

import accountswitch.UserManager;

/**
 * Bindings of the data layer: APIs, the HTTP client, repositories, the database and stores.
 */
@Module
public final class DataModule {
    /**
     * File name of the Room database. Changing it makes the app open a new, empty database file
     * instead of the existing one.
     */
    private static final String DATABASE_NAME = "talnero_helpdesk.db";

    /**
     * A singleton, so every store and repository shares one Room instance. allowMainThreadQueries
     * turns off Room's check, which would otherwise throw when a query runs on the main thread.
     */
    @Provides
    @Singleton
    static TalneRoDatabase database(Context context) {
        // The stores are read where the screens ask (the ticket list's saved view, the home page
        // setting), on the main thread too.
        return Room.databaseBuilder(context, TalneRoDatabase.class, DATABASE_NAME).allowMainThreadQueries().build();
    }

    @Provides
    @Singleton
    static AppStore appStore(Context context) {
        return new AppStore(context);
    }

    /**
     * Each HTTP client type comes from a different package and is a separate singleton. A consumer
     * gets the one matching its parameter's fully qualified type. For example, NotificationApi
     * gets httpclient.HttpClient and SolutionsApi gets http.HttpClient.
     */
    @Provides
    @Singleton
    static httpclient.HttpClient httpClient() {
        return new httpclient.HttpClient();
    }

    @Provides
    @Singleton
    static http.HttpClient httpHttpClient() {
        return new http.HttpClient();
    }

    @Provides
    @Singleton
    static network.HttpClient networkHttpClient() {
        return new network.HttpClient();
    }

    /**
     * The legacyhttp client, which FSCommonApi, MigrationApi and ChangeModule's ChangeApi receive.
     */
    @Provides
    @Singleton
    static legacyhttp.HttpClient f1HttpClient() {
        return new legacyhttp.HttpClient();
    }

    @Provides
    @Singleton
    static HttpClient2 httpClient2() {
        return new HttpClient2();
    }

    /**
     * Reads users through the singleton database's user DAO. Being a singleton itself, it is the
     * one user source that every API, store and interactor here receives.
     */
    @Provides
    @Singleton
    static UserRepository userRepository(TalneRoDatabase database) {
        return new UserRepositoryImpl(database.userDao());
    }

    /**
     * One shared error handler instance for all APIs and stores that take it.
     */
    @Provides
    @Singleton
    static UserNotAvailableErrorHandler userNotAvailableErrorHandler() {
        return new UserNotAvailableErrorHandler();
    }

    @Provides
    static NotificationApi notificationApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, httpclient.HttpClient httpClient) {
        return NotificationApi_Factory.newInstance(userRepository, errorHandler, httpClient);
    }

    /**
     * Unscoped, so each request creates a new SRLocalDataSource. Whatever that data source holds
     * is not shared between requesters.
     */
    @Provides
    static SRRepository srRepository(HttpClient2 httpClient2, UserRepository userRepository) {
        return new SRRepositoryImpl(new SRRemoteDataSource(httpClient2, userRepository), new SRLocalDataSource());
    }

    /**
     * A singleton over the singleton user repository. The privilege, settings, common and user
     * interactors all wrap this same instance.
     */
    @Provides
    @Singleton
    static AuthenticatedUserInteractor authenticatedUserInteractor(UserRepository userRepository) {
        return new AuthenticatedUserInteractor(userRepository);
    }

    @Provides
    static SettingsApi settingsApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Context context, httpclient.HttpClient httpClient) {
        return SettingsApi_Factory.newInstance(userRepository, errorHandler, context, httpClient);
    }

    /**
     * The settings store reads the shared Room database. AssetListComponent reads the asset list's
     * field setting through it.
     */
    @Provides
    static SettingsStore settingsStore(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Context context, TalneRoDatabase database) {
        return SettingsStore_Factory.newInstance(userRepository, errorHandler, context, database);
    }

    /**
     * Combines the local settings store and the remote settings API with the app store. All four
     * arguments come from bindings in this module.
     */
    @Provides
    static SettingsInteractor settingsInteractor(AuthenticatedUserInteractor authenticatedUserInteractor, SettingsStore settingsStore, SettingsApi settingsApi, AppStore appStore) {
        return SettingsInteractorImpl_Factory.newInstance(authenticatedUserInteractor, settingsStore, settingsApi, appStore);
    }

    @Provides
    static UserPrivilegeInteractor userPrivilegeInteractor(AuthenticatedUserInteractor authenticatedUserInteractor) {
        return new UserPrivilegeInteractor(authenticatedUserInteractor);
    }

    @Provides
    static CommonInteractor commonInteractor(AuthenticatedUserInteractor authenticatedUserInteractor, UserPrivilegeInteractor userPrivilegeInteractor) {
        return new CommonInteractor(authenticatedUserInteractor, userPrivilegeInteractor);
    }

    /**
     * Notification interactor over the context and the httpclient-backed notification API.
     */
    @Provides
    static NotificationInteractor notificationInteractor(Context context, NotificationApi notificationApi) {
        return new NotificationInteractorImpl(context, notificationApi);
    }

    /**
     * UserManager receives the database directly rather than a repository.
     */
    @Provides
    static UserManager userManager(TalneRoDatabase database) {
        return new UserManager(database);
    }

    /**
     * A singleton, so the app variant configuration is built once from the context.
     */
    @Provides
    @Singleton
    static AppVariantConfigurationManager appVariantConfigurationManager(Context context) {
        return new AppVariantConfigurationManager(context);
    }

    /**
     * UserInteractor is unscoped and pulls in nine dependencies, several of them unscoped too.
     * Each injection therefore builds new settings, notification, common and privilege interactors
     * around the shared singletons. Its tracker is the R0 type.
     */
    @Provides
    static UserInteractor userInteractor(AuthenticatedUserInteractor authenticatedUserInteractor, Context context, UserPrivilegeInteractor userPrivilegeInteractor,
                                         SettingsInteractor settingsInteractor, NotificationInteractor notificationInteractor, CommonInteractor commonInteractor,
                                         AnalyticsTracker analytics, UserManager userManager, AppVariantConfigurationManager appVariantConfigurationManager) {
        return new UserInteractorImpl(authenticatedUserInteractor, context, userPrivilegeInteractor, settingsInteractor, notificationInteractor,
                commonInteractor, analytics, userManager, appVariantConfigurationManager);
    }

    /**
     * One Gson instance shared by the change store, the change repository and FSCommonApi.
     */
    @Provides
    @Singleton
    static Gson gson() {
        return new Gson();
    }

    @Provides
    static FSCommonApi fsCommonApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Context context, legacyhttp.HttpClient httpClient, Gson gson) {
        return FSCommonApi_Factory.newInstance(userRepository, errorHandler, context, httpClient, gson);
    }

    @Provides
    static AlertApi alertApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, network.HttpClient httpClient) {
        return AlertApi_Factory.newInstance(userRepository, errorHandler, httpClient);
    }

    @Provides
    static AnnouncementApi announcementApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Context context, network.HttpClient httpClient) {
        return AnnouncementApi_Factory.newInstance(userRepository, errorHandler, context, httpClient);
    }

    /**
     * Unlike the other APIs here, MigrationApi takes no error handler.
     */
    @Provides
    static MigrationApi migrationApi(Context context, UserRepository userRepository, legacyhttp.HttpClient httpClient) {
        return MigrationApi_Factory.newInstance(context, userRepository, httpClient);
    }

    /**
     * The tracker here is analytics.AnalyticsTracker, a different type from the R0 tracker that
     * UserInteractor takes. The notification channel helper and shortcuts utility are built inline
     * from the context on each request.
     */
    @Provides
    static MigrationInteractor migrationInteractor(Context context, AppStore appStore, MigrationApi migrationApi,
                                                   analytics.AnalyticsTracker analytics, TalneRoDatabase database) {
        return MigrationInteractorImpl_Factory.newInstance(context, appStore, migrationApi, analytics, database,
                FSNotificationChannelMigrationHelper_Factory.newInstance(context), new FsAppShortcutsUtil(context));
    }

    /**
     * Uses the http.HttpClient singleton, which no other binding here takes.
     */
    @Provides
    static SolutionsApi solutionsApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, http.HttpClient httpClient) {
        return SolutionsApi_Factory.newInstance(userRepository, errorHandler, httpClient);
    }
}
