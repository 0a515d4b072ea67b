/*
 * Runs one-time data migrations keyed on the stored app version code and counts retry attempts.
 * isMigrationPending and migrate both read the version from AppStore. migrate appends, in a fixed
 * order, each step whose version threshold and MigrationApi completion flag call for it, starting
 * from b_2.e(). Completion flags and the retry counter live in MigrationApi and persist between
 * calls, so the retry methods and migrate work on the same count. Analytics events report the
 * Firebase step's success per user, and its error at one retry count.
 */
package com.talnero.helpdesk.domain.migration.interactor.impl;

import Bl.b_2;

import analytics.AnalyticsTracker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.migration.MigrationApi;
import com.talnero.helpdesk.domain.migration.interactor.MigrationInteractor;
import com.talnero.helpdesk.domain.migration.interactor.helper.FSNotificationChannelMigrationHelper;

import shortcuts.FsAppShortcutsUtil;

import java.util.HashMap;
import java.util.List;

import roomdao.SettingsDao;

import va.g_2;

public class MigrationInteractorImpl implements MigrationInteractor {
    /**
     * Analytics event name, tracked once per stored user after the Firebase step sets its three
     * flags.
     */
    public static String FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_3_DONE = "Firebase Secondary Project Removal Migration 3 - Done";
    /**
     * Analytics event name, tracked with the throwable's message when the Firebase step reports an
     * error while the retry count reads exactly 3.
     */
    public static String FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_3_ERROR = "Firebase Secondary Project Removal Migration 3 - Error";
    private static final int MAX_RETRIES = 3;
    private static final String TAG = "com.talnero.helpdesk.domain.migration.interactor.impl.MigrationInteractorImpl";
    private Context context;
    private AppStore appStore;
    private MigrationApi migrationApi;
    private AnalyticsTracker analytics;
    private SettingsDao storeDao;
    private FSNotificationChannelMigrationHelper notificationChannelMigrationHelper;
    private final FsAppShortcutsUtil fsAppShortcutsUtil;


    /**
     * True only when g_2.e returns 0 for the stored context; when false, the Firebase token step
     * makes no token call.
     */
    private boolean checkPlayServices() {
        return g_2.e(context) == 0;
    }

    public MigrationInteractorImpl(@NonNull Context context, @NonNull AppStore appStore, @NonNull MigrationApi migrationApi, @NonNull AnalyticsTracker analyticsTracker, @NonNull TalneRoDatabase database, @NonNull FSNotificationChannelMigrationHelper notificationChannelMigrationHelper, @NonNull FsAppShortcutsUtil fsAppShortcutsUtil) {
        this.context = context;
        this.appStore = appStore;
        this.migrationApi = migrationApi;
        this.analytics = analyticsTracker;
        // The DAO is taken once here, so the ticket filter step always uses this same SettingsDao
        // for the life of the object.
        this.storeDao = database.settingsDao();
        this.notificationChannelMigrationHelper = notificationChannelMigrationHelper;
        this.fsAppShortcutsUtil = fsAppShortcutsUtil;
    }

    /**
     * Sends one event whose map holds only the error message, under the key Error Message.
     */
    private void heapTrackForFirebaseMigrationError(String errorMessage, String eventName) {
        HashMap hashMap = new HashMap();
        hashMap.put("Error Message", errorMessage);
        this.analytics.track(eventName, hashMap);
    }

    /**
     * Fetches every stored user primary key and tracks one event per user carrying that user's
     * Iris Id; a null or empty list sends nothing.
     */
    private void heapTrackForFirebaseMigrationSuccess(String eventName) {
        List<Long> allUsersPK = this.migrationApi.getAllUsersPK();
        if (allUsersPK != null) {
            for (Long userPk : allUsersPK) {
                String irisId = this.migrationApi.getIrisId(userPk);
                HashMap hashMap = new HashMap();
                hashMap.put("Iris Id", irisId);
                this.analytics.track(eventName, hashMap);
            }
        }
    }

    @Override // com.talnero.helpdesk.domain.migration.interactor.MigrationInteractor
    public boolean canRetry() {
        // Allows a retry while the stored count is at most 3: counts 0, 1, 2 and 3 give true and 4
        // gives false, so four attempts from 0 pass this check.
        return this.migrationApi.getMigrationRetryAttemptedCount() <= 3;
    }

    @Override // com.talnero.helpdesk.domain.migration.interactor.MigrationInteractor
    public void increaseRetryAttemptedCount() {
        // Reads then writes the count through MigrationApi, so the stored value grows by exactly
        // one.
        int migrationRetryAttemptedCount = this.migrationApi.getMigrationRetryAttemptedCount();
        this.migrationApi.setMigrationRetryAttemptedCount(migrationRetryAttemptedCount + 1);
    }

    @Override // com.talnero.helpdesk.domain.migration.interactor.MigrationInteractor
    public boolean isMigrationPending() {
        double appVersionCode = this.appStore.getAppVersionCode();
        boolean pending = false;
        // Because the bare appVersionCode < 168.0 and < 169.0 terms are ORed in, any version below
        // 169 other than -1.0 is pending whatever the flags say: 160 gives true, 169 gives false,
        // and -1.0 gives false before any flag is read.
        if (appVersionCode != -1.0 && ((appVersionCode < 149.0 && !this.migrationApi.isMigrationThreeForFirebaseSecondaryProjectRemovalCompleted()) || ((appVersionCode < 155.0 && !this.migrationApi.isTicketFilterV2MigrationCompleted()) || appVersionCode < 168.0 || ((appVersionCode < 168.0 && !this.migrationApi.isMigrationFourForFirebaseSecondaryProjectRemovalCompleted()) || appVersionCode < 169.0)))) {
            pending = true;
        }
        return pending;
    }

    @Override // com.talnero.helpdesk.domain.migration.interactor.MigrationInteractor
    public b_2 migrate() {
        // Unlike isMigrationPending, -1.0 is not excluded here, so it is below every threshold and
        // selects each step whose flag is unset.
        double appVersionCode = this.appStore.getAppVersionCode();
        // Example with version 150: the Firebase step is skipped, ticket filter is added if its
        // flag is unset, channel deletion is added, migration four is added if its flag is unset,
        // and the shortcut update is added.
        b_2 completable = b_2.e();
        if (appVersionCode < 149.0 && !this.migrationApi.isMigrationThreeForFirebaseSecondaryProjectRemovalCompleted()) {
            completable = completable.b(migrationsForFirebaseMainProjectValidToken().i(() -> {
                // Flags one, two and three are set together here, after the whole token step, even
                // though migrationsForFirebaseMainProjectValidToken checks flags one and two
                // separately.
                this.migrationApi.setMigrationOneForFirebaseSecondaryProjectRemovalCompleted();
                this.migrationApi.setMigrationTwoForFirebaseSecondaryProjectRemovalCompleted();
                this.migrationApi.setMigrationThreeForFirebaseSecondaryProjectRemovalCompleted();
                heapTrackForFirebaseMigrationSuccess(FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_3_DONE);
            }).j(throwable -> {
                // The error event is sent only when the count reads exactly 3; failures at any
                // other count send nothing.
                if (this.migrationApi.getMigrationRetryAttemptedCount() == 3) {
                    heapTrackForFirebaseMigrationError(throwable.getMessage(), FIREBASE_SECONDARY_PROJECT_REMOVAL_MIGRATION_3_ERROR);
                }
            }));
        }
        if (appVersionCode < 155.0 && !this.migrationApi.isTicketFilterV2MigrationCompleted()) {
            completable = completable.b(migrateTicketFilterV2());
        }
        // Channel deletion and the shortcut update have no completion flag, so they are added on
        // every call while the stored version stays below their thresholds.
        if (appVersionCode < 168.0) {
            completable = completable.b(this.notificationChannelMigrationHelper.deleteOldNotificationChannels());
        }
        if (appVersionCode < 168.0 && !this.migrationApi.isMigrationFourForFirebaseSecondaryProjectRemovalCompleted()) {
            completable = completable.b(migrationFourForFirebaseSecondaryProjectRemoval());
        }
        if (appVersionCode < 169.0) {
            return completable.b(migrateAppShortcuts());
        }
        return completable;
    }

    public b_2 migrateAppShortcuts() {
        return b_2.m(() -> this.fsAppShortcutsUtil.updateShortcuts());
    }

    public b_2 migrateTicketFilterV2() {
        return b_2.g(emitter -> {
            // Clears the filter data of every stored ticket filter and writes each one back
            // individually.
            this.storeDao.getAllTicketFilters().forEach(ticketFilter -> {
                ticketFilter.setFilterData(null);
                this.storeDao.updateTicketFilter(ticketFilter);
            });
            // The flag is set only after all filters are written; if an update throws, this line
            // and emitter.a() are not reached, and the step is selected again on the next migrate.
            this.migrationApi.setTicketFilterV2MigrationCompleted();
            emitter.a();
        });
    }

    public b_2 migrationFourForFirebaseSecondaryProjectRemoval() {
        // The completion flag is set in the lambda passed to i on the unregister result from
        // MigrationApi.
        return this.migrationApi.unRegisterSecondaryProjectPipeIdForAllUsers().i(() -> this.migrationApi.setMigrationFourForFirebaseSecondaryProjectRemovalCompleted());
    }

    public b_2 migrationsForFirebaseMainProjectValidToken() {
        return b_2.h(() -> {
            b_2 completable;
            // The Play Services check runs when the lambda given to b_2.h is invoked, not when
            // this method is called.
            if (checkPlayServices()) {
                completable = b_2.e();
                // Steps one and two are each skipped when their own flag is already set;
                // unregistering the invalid token is appended before registering the valid one.
                if (!this.migrationApi.isMigrationOneForFirebaseSecondaryProjectRemovalCompleted()) {
                    completable = completable.b(this.migrationApi.getAndUnRegisterMainProjectInValidToken());
                }
                if (!this.migrationApi.isMigrationTwoForFirebaseSecondaryProjectRemovalCompleted()) {
                    completable = completable.b(this.migrationApi.getAndRegisterMainProjectValidToken());
                }
            } else {
                // Without Play Services the step yields b_2.l with an exception, and neither token
                // call is made.
                completable = b_2.l(new Exception("Play Services not available."));
            }
            return completable;
        });
    }

    @Override // com.talnero.helpdesk.domain.migration.interactor.MigrationInteractor
    public void resetRetryAttemptedCount() {
        // Setting the count back to 0 makes canRetry return true again.
        this.migrationApi.setMigrationRetryAttemptedCount(0);
    }
}
