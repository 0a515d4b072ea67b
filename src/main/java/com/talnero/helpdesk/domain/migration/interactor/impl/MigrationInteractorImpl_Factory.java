/*
 * Creates MigrationInteractorImpl objects for Dagger from seven providers, one per constructor
 * argument. create and the constructor only store the providers. get calls each provider once,
 * casts its result and hands all seven to newInstance, which calls the constructor directly. Each
 * get therefore builds a new interactor and queries every provider again. newInstance can also be
 * called without providers by code that already holds the dependencies.
 */
package com.talnero.helpdesk.domain.migration.interactor.impl;

import javax.inject.Provider;

import android.content.Context;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.migration.MigrationApi;
import com.talnero.helpdesk.domain.migration.interactor.helper.FSNotificationChannelMigrationHelper;

import shortcuts.FsAppShortcutsUtil;

import analytics.AnalyticsTracker;

import dagger.internal.Factory;

public final class MigrationInteractorImpl_Factory implements Factory {
    /**
     * The providers are raw, so their types are not checked until get casts each value; a wrong
     * type fails there with ClassCastException.
     */
    private final Provider analyticsProvider;
    private final Provider appStoreProvider;
    private final Provider contextProvider;
    private final Provider fsAppShortcutsUtilProvider;
    private final Provider talneRoDatabaseProvider;
    private final Provider migrationApiProvider;
    private final Provider notificationChannelMigrationHelperProvider;

    /**
     * The parameter order here, in create() and in newInstance() matches the
     * MigrationInteractorImpl constructor. Reordering one without the others would silently swap
     * providers of the same type Provider.
     */
    public MigrationInteractorImpl_Factory(Provider contextProvider, Provider appStoreProvider, Provider migrationApiProvider, Provider analyticsProvider, Provider talneRoDatabaseProvider, Provider notificationChannelMigrationHelperProvider, Provider fsAppShortcutsUtilProvider) {
        this.contextProvider = contextProvider;
        this.appStoreProvider = appStoreProvider;
        this.migrationApiProvider = migrationApiProvider;
        this.analyticsProvider = analyticsProvider;
        this.talneRoDatabaseProvider = talneRoDatabaseProvider;
        this.notificationChannelMigrationHelperProvider = notificationChannelMigrationHelperProvider;
        this.fsAppShortcutsUtilProvider = fsAppShortcutsUtilProvider;
    }

    /**
     * Static counterpart of the constructor that returns a new factory on every call, unlike the
     * holder-based factories that share one instance.
     */
    public static MigrationInteractorImpl_Factory create(Provider contextProvider, Provider appStoreProvider, Provider migrationApiProvider, Provider analyticsProvider, Provider talneRoDatabaseProvider, Provider notificationChannelMigrationHelperProvider, Provider fsAppShortcutsUtilProvider) {
        return new MigrationInteractorImpl_Factory(contextProvider, appStoreProvider, migrationApiProvider, analyticsProvider, talneRoDatabaseProvider, notificationChannelMigrationHelperProvider, fsAppShortcutsUtilProvider);
    }

    /**
     * The database is passed through whole; MigrationInteractorImpl takes its SettingsDao from it
     * once, in its constructor.
     */
    public static MigrationInteractorImpl newInstance(Context context, AppStore appStore, MigrationApi migrationApi, AnalyticsTracker analyticsTracker, TalneRoDatabase talneRoDatabase, FSNotificationChannelMigrationHelper fSNotificationChannelMigrationHelper, FsAppShortcutsUtil fsAppShortcutsUtil) {
        return new MigrationInteractorImpl(context, appStore, migrationApi, analyticsTracker, talneRoDatabase, fSNotificationChannelMigrationHelper, fsAppShortcutsUtil);
    }

    @Override
    public MigrationInteractorImpl get() {
        // The casts follow the constructor order: context, AppStore, MigrationApi, analytics
        // tracker, database, channel helper, shortcuts util.
        return newInstance((Context) this.contextProvider.get(), (AppStore) this.appStoreProvider.get(), (MigrationApi) this.migrationApiProvider.get(), (AnalyticsTracker) this.analyticsProvider.get(), (TalneRoDatabase) this.talneRoDatabaseProvider.get(), (FSNotificationChannelMigrationHelper) this.notificationChannelMigrationHelperProvider.get(), (FsAppShortcutsUtil) this.fsAppShortcutsUtilProvider.get());
    }
}
