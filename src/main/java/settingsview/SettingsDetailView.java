/*
 * Declares the calls a settings presenter makes on its screen: showing the loaded settings and the
 * chosen home page, sound and theme, opening choosers built from AssetFilter option lists,
 * launching permission and ringtone requests, showing or hiding the delegated approvals part and
 * its loading state, and opening the other settings-related screens.
 */
package settingsview;

import com.talnero.helpdesk.data.common.model.AppThemeSetting;

import java.util.List;

import filter.AssetFilter;
import model.SettingInfo;
import viewmodel.SettingsViewModel;

/** The settings screen, as its presenter drives it. */
public interface SettingsDetailView {
    void showSettings(SettingsViewModel settings);

    void returnSettingResult(SettingInfo settingInfo);

    void showDelegatedApprovalsInfo(String infoText);

    void openChannelNotificationSettings();

    void showHomePageName(String homePageName);

    void showSoundName(String soundName);

    void setDelegateApprovalsVisible(Boolean isVisible);

    void launchPermissionRequest();

    /**
     * Options are AssetFilter entries, the same type showHomePageChooser takes, so both choosers
     * are fed from the same kind of list.
     */
    void showSoundOptionChooser(String title, List<AssetFilter> options);

    void showTheme(AppThemeSetting theme);

    void openAppearanceSettings();

    void showErrorDialog();

    void launchNotificationPermissionRequest();

    void showHomePageChooser(String title, List<AssetFilter> homePageOptions);

    void showDelegateApprovalsLoading();

    void hideDelegateApprovalsLoading();

    void requestScrollToDelegateApprovals();

    void launchRingtonePicker(String title, String ringtoneUri);

    void openAboutUs();

    void openSupport();
}
