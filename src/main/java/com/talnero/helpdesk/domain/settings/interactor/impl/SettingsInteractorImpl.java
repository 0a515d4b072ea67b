package com.talnero.helpdesk.domain.settings.interactor.impl;

import Bl.Completable;
import Bl.w_2;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.common.model.AppThemeSetting;
import com.talnero.helpdesk.data.settings.SettingsApi;
import com.talnero.helpdesk.data.settings.SettingsStore;
import com.talnero.helpdesk.domain.base.BaseAuthenticatedInteractor;
import com.talnero.helpdesk.domain.common.model.CustomTicketViewSetting;
import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting;
import com.talnero.helpdesk.domain.settings.exception.CreateSupportRequestFailedException;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.domain.settings.model.CreateSupportRequestResponse;
import com.talnero.helpdesk.domain.settings.util.SettingsDomainConstants;
import com.talnero.helpdesk.v2.domain.user.extension.AuthenticatedUserInteractorExtensionKt;

import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

public class SettingsInteractorImpl extends BaseAuthenticatedInteractor implements SettingsInteractor {
    /**
     * Theme and coach-screen state; assigned only in the constructor.
     */
    private AppStore appStore;
    private final SettingsApi settingsApi;
    private final SettingsStore settingsStore;

    /**
     * Parameter order (user interactor, settings store, settings API, app store) must match the
     * call in SettingsInteractorImpl_Factory.newInstance.
     */
    public SettingsInteractorImpl(@NonNull AuthenticatedUserInteractor authenticatedUserInteractor, @NonNull SettingsStore settingsStore, @NonNull SettingsApi settingsApi, @NonNull AppStore appStore) {
        super(authenticatedUserInteractor);
        this.settingsStore = settingsStore;
        this.settingsApi = settingsApi;
        this.appStore = appStore;
    }

    /**
     * Reads the current user's email at call time and sends it with a fixed subject line and the
     * caller's message.
     */
    @Override
    @NonNull
    public Completable createSupportRequest(@NonNull String message) {
        // An unsuccessful response is turned into a CreateSupportRequestFailedException error
        return this.settingsApi.createSupportRequest(getCurrentUser().getEmail(), "Helpdesk Android App Feedback", message).l(response -> {
            // The response is cast to CreateSupportRequestResponse, and its isSuccess flag alone
            // decides between the two Completables.
            if (((CreateSupportRequestResponse) response).isSuccess()) {
                return Completable.e();
            }
            return Completable.l(new CreateSupportRequestFailedException());
        });
    }

    @Override
    @NonNull
    public AppThemeSetting getAppThemeSetting() {
        return this.appStore.getAppThemeSetting();
    }

    @Override
    @NonNull
    public CustomTicketViewSetting getCustomTicketViewSetting() {
        return this.settingsStore.getCustomTicketViewSetting();
    }

    @Override
    @NonNull
    public GenericListItemFieldCustomizationSetting getCustomizedListViewSetting(String listName) {
        return this.settingsStore.getCustomListViewSetting(listName);
    }

    @Override
    @NonNull
    public SettingsDomainConstants.HomePage getHomePageSetting() {
        return this.settingsStore.getHomePageSetting();
    }

    @Override
    public w_2 getNotificationSettings() {
        // The API result is returned cast to w_2 without further handling.
        return (w_2) this.settingsApi.getNotificationSettings();
    }

    @Override
    public String getSelectedRingtone() {
        return this.settingsStore.getSelectedRingtone();
    }

    @Override
    public String getSelectedRingtoneName() {
        return this.settingsStore.getRingtoneName();
    }

    @Override
    public Completable irisSetUp() {
        // The current user's agent flag is read at call time and is the only value passed to the
        // API.
        return this.settingsApi.irisSetUp(getCurrentUser().isAgent());
    }

    @Override
    public boolean isSettingsDelegateApprovalCoachScreenShown() {
        return this.appStore.isSettingsDelegateApprovalCoachScreenShown();
    }

    @Override
    public boolean isUserRegisteredForTodoNotification() {
        return this.settingsStore.isUserRegisteredForTodoNotification();
    }

    @Override
    public boolean isVibrationEnabledForNotifications() {
        // Backed by the same store entry that toggleVibrate flips.
        return this.settingsStore.getVibrateAlert();
    }

    /**
     * Resolves userId to a stored User and, when one exists, logs out with that user's domain and
     * auth token plus the given token.
     */
    @Override
    @NonNull
    public Completable logout(long userId, String token) {
        return Completable.m(() -> {
            User userForPKSync = AuthenticatedUserInteractorExtensionKt.getUserForPKSync(getAuthenticatedUserInteractor(), userId);
            // An unknown id yields null, and then no logout call is made and this code raises no
            // error.
            if (userForPKSync != null) {
                settingsApi.logout(userForPKSync.getDomain(), userForPKSync.getAuthToken(), token);
            }
        });
    }

    @Override
    @NonNull
    public Completable logoutCurrentUser(String token) {
        // Unlike logout, no user lookup happens; only the token is sent to the API.
        return this.settingsApi.logout(token).y();
    }

    @Override
    public void saveAppThemeSetting(@NonNull AppThemeSetting appThemeSetting) {
        this.appStore.saveAppThemeSetting(appThemeSetting);
    }

    @Override
    public Completable saveCustomDisplayFieldsSetting(@NonNull final GenericListItemFieldCustomizationSetting genericListItemFieldCustomizationSetting) {
        // Returns a Completable around the store write instead of writing at once, unlike
        // setHomePageSetting or setNewRingtone.
        return Completable.m(() -> settingsStore.saveCustomDisplayFieldsSetting(genericListItemFieldCustomizationSetting));
    }

    @Override
    public Completable saveCustomTicketViewSetting(@NonNull final CustomTicketViewSetting customTicketViewSetting) {
        return Completable.m(() -> settingsStore.saveCustomTicketViewSetting(customTicketViewSetting));
    }

    @Override
    public void setHomePageSetting(@NonNull SettingsDomainConstants.HomePage homePage) {
        this.settingsStore.saveHomePageSetting(homePage);
    }

    @Override
    public void setNewRingtone(String ringtone) {
        this.settingsStore.saveSelectedRingtone(ringtone);
    }

    @Override
    public void setSettingsDelegateApprovalCoachScreenShown(boolean shown) {
        this.appStore.setSettingsDelegateApprovalCoachScreenShown(shown);
    }

    @Override
    public void toggleTodoNotifications() {
        SettingsStore settingsStore = this.settingsStore;
        // Reads the flag and saves its negation in two separate store calls; for example, true is
        // read and false is stored.
        settingsStore.saveTodoNotification(!settingsStore.isUserRegisteredForTodoNotification());
    }

    @Override
    public void toggleVibrate() {
        SettingsStore settingsStore = this.settingsStore;
        settingsStore.saveVibrateAlert(!settingsStore.getVibrateAlert());
    }

    @Override
    public Completable updateNotificationSetting(@NonNull String setting, @NonNull boolean enabled) {
        // Passes the setting key and the new state straight to the API.
        return this.settingsApi.updateNotificationSetting(setting, enabled);
    }

    @Override
    public Completable updateTokenInIris(@NonNull String token) {
        // The token goes to the API's updateFcmTokenInIris call unchanged.
        return this.settingsApi.updateFcmTokenInIris(token);
    }
}
