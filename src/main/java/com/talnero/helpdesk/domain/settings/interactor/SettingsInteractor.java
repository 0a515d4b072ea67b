package com.talnero.helpdesk.domain.settings.interactor;

import Bl.Completable;
import Bl.w_2;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.data.common.model.AppThemeSetting;
import com.talnero.helpdesk.domain.common.model.CustomTicketViewSetting;
import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting;
import com.talnero.helpdesk.domain.settings.util.SettingsDomainConstants;

public interface SettingsInteractor {
    /**
     * Sends the given text as a support request on behalf of the current user.
     */
    @NonNull
    Completable createSupportRequest(@NonNull String message);

    @NonNull
    AppThemeSetting getAppThemeSetting();

    @NonNull
    CustomTicketViewSetting getCustomTicketViewSetting();

    @NonNull
    GenericListItemFieldCustomizationSetting getCustomizedListViewSetting(String listName);

    @NonNull
    SettingsDomainConstants.HomePage getHomePageSetting();

    w_2 getNotificationSettings();

    String getSelectedRingtone();

    String getSelectedRingtoneName();

    Completable irisSetUp();

    boolean isSettingsDelegateApprovalCoachScreenShown();

    boolean isUserRegisteredForTodoNotification();

    boolean isVibrationEnabledForNotifications();

    /**
     * Logs out the account with this id and passes the given token along; logoutCurrentUser needs
     * no id.
     */
    @NonNull
    Completable logout(long userId, String token);

    @NonNull
    Completable logoutCurrentUser(String token);

    void saveAppThemeSetting(@NonNull AppThemeSetting themeSetting);

    Completable saveCustomDisplayFieldsSetting(@NonNull GenericListItemFieldCustomizationSetting customizatioSetting);

    Completable saveCustomTicketViewSetting(@NonNull CustomTicketViewSetting customizatioSetting);

    void setHomePageSetting(@NonNull SettingsDomainConstants.HomePage homePageValue);

    void setNewRingtone(String ringtone);

    void setSettingsDelegateApprovalCoachScreenShown(boolean shown);

    /**
     * Flips the stored flag instead of taking a value, so two calls in a row restore the starting
     * state.
     */
    void toggleTodoNotifications();

    void toggleVibrate();

    Completable updateNotificationSetting(@NonNull String setting, @NonNull boolean enabled);

    Completable updateTokenInIris(@NonNull String token);
}
