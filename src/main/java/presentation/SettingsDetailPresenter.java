/*
 * Manages its own view and disposables instead of extending a base presenter, and observes results
 * on the main looper through a handler-backed scheduler. loadSettings reads the user and the
 * stored settings on the IO scheduler, shows them, then checks whether delegate approvals apply.
 * Home page and theme choices share one chooser flow: the open chooser decides which setting a
 * chosen option writes, and the last such change is handed back on navigating up. Writes go
 * through store, which runs on IO and only surfaces failures; the view is updated right away
 * without waiting for the write.
 */
package presentation;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.common.model.AppThemeSetting;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.domain.settings.usecase.IsDelegateApprovalEnabledUseCase;
import com.talnero.helpdesk.domain.settings.util.SettingsDomainConstants;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import filter.AssetFilter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import model.SettingInfo;
import settingsview.SettingsDetailView;
import theme.ThemeNameResolver;
import viewmodel.SettingsViewModel;

/**
 * The settings screen: the user's header, sound and vibration (the system's channel settings from
 * Android 8 on, the app's own ringtone and vibration before), the page Home opens on (agents),
 * the theme, delegate approvals when the account allows them, and the ways to about and support.
 * Each change is stored at once; the last one goes back to Home when the screen closes.
 */
public class SettingsDetailPresenter {
    /**
     * Keys naming which setting a returned SettingInfo carries.
     */
    public static final String SETTING_HOME_PAGE = "home_page";
    public static final String SETTING_THEME = "theme";

    /** The chooser that is open, which decides what a chosen option sets. */
    private enum Chooser {
        HOME_PAGE,
        THEME
    }

    private final Context context;
    private final SettingsInteractor settingsInteractor;
    private final UserInteractor userInteractor;
    private final IsDelegateApprovalEnabledUseCase isDelegateApprovalEnabledUseCase;
    /**
     * Each task is posted to a handler on the main looper, so observeOn(mainThread) delivers
     * results on the UI thread.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    /**
     * Cleared rather than disposed on detach, so the presenter can subscribe again after a later
     * attach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private SettingsDetailView view;
    private Chooser openChooser;
    /**
     * Holds only the most recent home page or theme choice; earlier choices in the same visit are
     * not reported. It is null when none was made.
     */
    private SettingInfo lastChange;
    /**
     * Set from the last delegate approval check; onLearnMoreConfirmed reads it.
     */
    private boolean delegateApprovalsVisible;

    public SettingsDetailPresenter(Context context, SettingsInteractor settingsInteractor, UserInteractor userInteractor,
                                   IsDelegateApprovalEnabledUseCase isDelegateApprovalEnabledUseCase) {
        this.context = context;
        this.settingsInteractor = settingsInteractor;
        this.userInteractor = userInteractor;
        this.isDelegateApprovalEnabledUseCase = isDelegateApprovalEnabledUseCase;
    }

    public void attachView(SettingsDetailView view) {
        this.view = view;
    }

    public void detachView() {
        // Pending work is cancelled first, so no callback reaches the view being dropped.
        disposables.clear();
        view = null;
    }

    /** Reads the settings off the main thread (the store is a database), then shows them. */
    public void loadSettings() {
        // The agent check runs inside fromCallable, so it and every getter in the map run on the
        // IO thread. The combined option applies from API 26, where notification sound and
        // vibration belong to the notification channel; older versions get separate ringtone and
        // vibrate rows. Only agents get a home page name; for anyone else it is null.
        disposables.add(Single.fromCallable(() -> userInteractor.isUserAgent()).map(agent -> new SettingsViewModel(
                        userInteractor.getUserName(),
                        userInteractor.getUser().getEmail(),
                        userInteractor.getUserDetail() != null ? userInteractor.getUserDetail().getAvatarUrl() : null,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? SettingsViewModel.OptionType.COMBINED_OPTION : SettingsViewModel.OptionType.INDIVIDUAL_OPTION,
                        settingsInteractor.getSelectedRingtoneName(),
                        settingsInteractor.isVibrationEnabledForNotifications(),
                        agent ? homePageName(settingsInteractor.getHomePageSetting()) : null,
                        ThemeNameResolver.getName(context, settingsInteractor.getAppThemeSetting()),
                        agent))
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(settings -> {
                    if (view != null) {
                        view.showSettings(settings);
                        // The delegate check starts only after the settings are on screen, and
                        // only while a view is attached.
                        loadDelegateApprovals();
                    }
                }, error -> {
                    if (view != null) {
                        view.showErrorDialog();
                    }
                }));
    }

    /** Stores a change off the main thread; a failed store shows the error. */
    private void store(Runnable change) {
        // The view is not refreshed on success; callers update it themselves before the write
        // finishes.
        disposables.add(Completable.fromRunnable(change).subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(() -> { }, error -> {
                    if (view != null) {
                        view.showErrorDialog();
                    }
                }));
    }

    private void loadDelegateApprovals() {
        // Callers reach this only with a view attached; the loading state shows before the check
        // starts.
        view.showDelegateApprovalsLoading();
        // runBlocking with the unconfined dispatcher runs the suspend use case on the thread the
        // Single subscribes on, and subscribeOn puts both zipped reads on IO. The pair comes back
        // as a boolean array: index 0 means enabled, index 1 means the coach mark was shown.
        disposables.add(Single.fromCallable(() -> (Boolean) BuildersKt.runBlocking(Dispatchers.getUnconfined(),
                        (scope, continuation) -> isDelegateApprovalEnabledUseCase.invoke(continuation)))
                .zipWith(Single.fromCallable(settingsInteractor::isSettingsDelegateApprovalCoachScreenShown), (enabled, shown) -> new boolean[] {enabled, shown})
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(result -> {
                    boolean enabled = result[0];
                    boolean coachMarkShown = result[1];
                    if (view == null) {
                        return;
                    }
                    view.hideDelegateApprovalsLoading();
                    // Kept so a later "learn more" can tell whether there is a section to scroll
                    // to.
                    delegateApprovalsVisible = enabled;
                    view.setDelegateApprovalsVisible(enabled);
                    if (enabled) {
                        view.showDelegatedApprovalsInfo(context.getString(R.string.settings_delegate_approvals_info));
                        // The flag is stored as shown before scrolling, so the automatic scroll
                        // happens only once; later loads find the flag set.
                        if (!coachMarkShown) {
                            store(() -> settingsInteractor.setSettingsDelegateApprovalCoachScreenShown(true));
                            view.requestScrollToDelegateApprovals();
                        }
                    }
                }, error -> {
                    // On failure the section keeps whatever visibility it had before.
                    if (view != null) {
                        view.hideDelegateApprovalsLoading();
                    }
                }));
    }

    private String homePageName(SettingsDomainConstants.HomePage homePage) {
        // Any home page other than to-do is named as tickets.
        return context.getString(homePage == SettingsDomainConstants.HomePage.TO_DO ? R.string.settings_home_page_todo : R.string.settings_home_page_tickets);
    }

    public void onHomePageClicked() {
        // Remembered so the option picked in the dialog is read as a home page.
        openChooser = Chooser.HOME_PAGE;
        List<AssetFilter> options = new ArrayList<>();
        for (SettingsDomainConstants.HomePage homePage : SettingsDomainConstants.HomePage.values()) {
            // The option value is the constant's name, which valueOf turns back into the constant
            // when it is chosen.
            options.add(new AssetFilter(homePageName(homePage), homePage.name()));
        }
        view.showHomePageChooser(context.getString(R.string.settings_home_page), options);
    }

    public void onThemeClicked() {
        openChooser = Chooser.THEME;
        List<AssetFilter> options = new ArrayList<>();
        for (AppThemeSetting theme : AppThemeSetting.values()) {
            options.add(new AssetFilter(ThemeNameResolver.getName(context, theme), theme.name()));
        }
        // The theme list goes through the sound option chooser; the choice comes back through
        // either select method below.
        view.showSoundOptionChooser(context.getString(R.string.settings_theme), options);
    }

    /**
     * Both select methods lead to onOptionChosen, so the open chooser alone decides what is set.
     */
    public void selectSoundOption(AssetFilter option) {
        onOptionChosen(option);
    }

    public void selectVibrateOption(AssetFilter option) {
        onOptionChosen(option);
    }

    private void onOptionChosen(AssetFilter option) {
        if (openChooser == Chooser.HOME_PAGE) {
            // valueOf throws when the value is not a constant's name.
            SettingsDomainConstants.HomePage homePage = SettingsDomainConstants.HomePage.valueOf(option.getValue());
            store(() -> settingsInteractor.setHomePageSetting(homePage));
            // The new name shows at once, before the store completes; a failed store only shows
            // the error dialog.
            view.showHomePageName(homePageName(homePage));
            lastChange = new SettingInfo(SETTING_HOME_PAGE, homePage.name());
        } else if (openChooser == Chooser.THEME) {
            AppThemeSetting theme = AppThemeSetting.valueOf(option.getValue());
            store(() -> settingsInteractor.saveAppThemeSetting(theme));
            view.showTheme(theme);
            lastChange = new SettingInfo(SETTING_THEME, theme.name());
        }
        // Cleared so a second selection with no chooser open changes nothing.
        openChooser = null;
    }

    public void onSoundVibrateCombinedOptionClicked() {
        view.openChannelNotificationSettings();
    }

    public void onRingtoneChooserClicked() {
        view.launchPermissionRequest();
    }

    public void onRingtonePermissionGranted() {
        // String.valueOf turns a null ringtone into the text "null", because fromCallable in
        // RxJava 3 fails on a null result. The check below turns that text back into null for the
        // picker.
        disposables.add(Single.fromCallable(() -> String.valueOf(settingsInteractor.getSelectedRingtone()))
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(ringtone -> {
                    if (view != null) {
                        view.launchRingtonePicker(context.getString(R.string.settings_sound), "null".equals(ringtone) ? null : ringtone);
                    }
                }, error -> {
                    if (view != null) {
                        view.showErrorDialog();
                    }
                }));
    }

    public void onRingtoneSelected(Uri ringtoneUri) {
        disposables.add(Single.fromCallable(() -> {
                    // A null uri is stored as null. The name is read back after storing, so the
                    // row shows what the store now holds.
                    settingsInteractor.setNewRingtone(ringtoneUri != null ? ringtoneUri.toString() : null);
                    return settingsInteractor.getSelectedRingtoneName();
                }).subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(name -> {
                    if (view != null) {
                        view.showSoundName(name);
                    }
                }, error -> {
                    if (view != null) {
                        view.showErrorDialog();
                    }
                }));
    }

    public void onVibrateToggleClicked() {
        // Toggles the stored value; the switch on screen is not set from here.
        store(settingsInteractor::toggleVibrate);
    }

    public void onDelegateApprovalsClicked() {
        loadDelegateApprovals();
    }

    /** The info dialog's "learn more" points at the delegate approvals section, when the account has it. */
    public void onLearnMoreConfirmed() {
        // When the account has no such section, nothing happens.
        if (delegateApprovalsVisible) {
            view.requestScrollToDelegateApprovals();
        }
    }

    public void onAboutUsClicked() {
        view.openAboutUs();
    }

    public void onSupportClicked() {
        view.openSupport();
    }

    public void navigateUp() {
        // Passes null when no home page or theme was chosen.
        view.returnSettingResult(lastChange);
    }
}
