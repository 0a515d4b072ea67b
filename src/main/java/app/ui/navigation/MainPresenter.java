package app.ui.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.common.model.AppThemeSetting;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.domain.settings.util.SettingsDomainConstants;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.domain.user.model.NavigationAction;
import com.talnero.helpdesk.domain.user.model.NavigationAction.Action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.user.view.UserView;
import args.SearchArgs;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.SettingInfo;
import navigation.NavigationItem;
import routing.SavedIntentStore;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.model.user.User;

/**
 * The home screen's presenter: it fills the bottom bar with the sections the signed-in user may
 * reach, opens the section or action the user picks, and runs sign-out and the switch to another
 * signed-in account. The view's method names are those of UserView; what each opens is noted
 * where it is called.
 */
public class MainPresenter implements MainView {
    /** The bottom bar holds at most five items: four sections and "more". */
    static final int BAR_SECTIONS = 4;

    private static final String PREFERENCES = "home";
    private static final String KEY_DARK_THEME_COACH_MARK_SHOWN = "dark_theme_coach_mark_shown";
    private static final String KEY_ON_CALL_COACH_MARK_SHOWN = "on_call_coach_mark_shown";
    private static final String KEY_ASSET_COACH_MARK_SHOWN = "asset_coach_mark_shown";

    private final Context context;
    private final UserInteractor userInteractor;
    private final AppStore appStore;
    private final SettingsInteractor settingsInteractor;
    private final Scheduler mainThread;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private UserView view;
    private List<Action> eligibleActions;
    private boolean initialPageRequested;
    private Action initialAction;

    @Inject
    public MainPresenter(Context context, UserInteractor userInteractor, AppStore appStore, SettingsInteractor settingsInteractor) {
        this.context = context;
        this.userInteractor = userInteractor;
        this.appStore = appStore;
        this.settingsInteractor = settingsInteractor;
        this.mainThread = Schedulers.from(ContextCompat.getMainExecutor(context));
    }

    @Override
    public void attachView(UserView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

    @Override
    public void loadHomeData() {
        disposables.add(Observable.wrap((ObservableSource<?>) userInteractor.getEligibleNavigationActions())
            .subscribeOn(Schedulers.io())
            .observeOn(mainThread)
            .subscribe(actions -> onActionsLoaded((Collection<?>) actions), this::onHomeDataError));
    }

    private void onActionsLoaded(Collection<?> actions) {
        eligibleActions = sort(actions);
        if (view == null) {
            return;
        }
        view.showList(getBarItems());
        User user = userInteractor.getUser();
        if (user.isOccasionalAgent() && user.isDayPassConsumed()) {
            // Second dialog: a day pass of the occasional agent is in use today.
            view.finish2();
        }
        if (initialPageRequested) {
            openInitialPage();
        }
        showCoachMarkOnce();
    }

    private void onHomeDataError(Throwable error) {
        if (view == null) {
            return;
        }
        if (error instanceof IOException) {
            view.showNetworkError();
        } else {
            // First dialog: home could not be loaded, with a way to get help.
            view.refresh();
        }
    }

    /**
     * The sections in order, the first four in the bar; the other sections and the actions that
     * open a screen of their own (new ticket, on-call shifts, settings) go under "more".
     */
    private List<NavigationItem> getBarItems() {
        List<NavigationItem> items = new ArrayList<>();
        for (Action action : eligibleActions) {
            if (isSection(action) && items.size() < BAR_SECTIONS) {
                items.add(toItem(action));
            }
        }
        if (!getMoreActions(eligibleActions).isEmpty()) {
            items.add(toItem(Action.MORE));
        }
        return items;
    }

    /** The actions, each an Action, in the order home shows them. */
    public static List<Action> sort(Collection<?> actions) {
        List<Action> sorted = new ArrayList<>();
        for (Object action : actions) {
            sorted.add((Action) action);
        }
        Collections.sort(sorted);
        return sorted;
    }

    /** The eligible actions, in order, that the bar does not hold: the rows of the "more" sheet. */
    public static List<Action> getMoreActions(List<Action> eligibleActions) {
        List<Action> more = new ArrayList<>();
        int sections = 0;
        for (Action action : eligibleActions) {
            if (isSection(action) && sections < BAR_SECTIONS) {
                sections++;
            } else {
                more.add(action);
            }
        }
        return more;
    }

    private static boolean isSection(Action action) {
        return action != Action.REPORT_INCIDENT && action != Action.SHIFTS
            && action != Action.SETTINGS && action != Action.MORE;
    }

    public static NavigationItem toItem(Action action) {
        switch (action) {
            case TODO: return new NavigationItem(action, R.string.home_todo, R.drawable.ic_home_nav);
            case TICKETS: return new NavigationItem(action, R.string.tickets, R.drawable.ic_home_nav);
            case CHANGE: return new NavigationItem(action, R.string.changes, R.drawable.ic_home_nav);
            case ASSETS: return new NavigationItem(action, R.string.assets, R.drawable.ic_home_nav);
            case APPROVALS: return new NavigationItem(action, R.string.home_approvals, R.drawable.ic_home_nav);
            case SOLUTIONS: return new NavigationItem(action, R.string.solutions, R.drawable.ic_home_nav);
            case TASKS: return new NavigationItem(action, R.string.home_tasks, R.drawable.ic_home_nav);
            case ANNOUNCEMENTS: return new NavigationItem(action, R.string.home_announcements, R.drawable.ic_home_nav);
            case REQUESTERS: return new NavigationItem(action, R.string.customers, R.drawable.ic_home_nav);
            case REQUEST_ITEM: return new NavigationItem(action, R.string.home_request_item, R.drawable.ic_home_nav);
            case REPORT_INCIDENT: return new NavigationItem(action, R.string.home_report_incident, R.drawable.ic_home_nav);
            case SHIFTS: return new NavigationItem(action, R.string.home_shifts, R.drawable.ic_home_nav);
            case SETTINGS: return new NavigationItem(action, R.string.home_settings, R.drawable.ic_home_nav);
            default: return new NavigationItem(Action.MORE, R.string.home_more, R.drawable.ic_home_nav);
        }
    }

    @Override
    public void loadInitialPage(NavigationAction.Action action) {
        initialAction = action;
        initialPageRequested = true;
        if (eligibleActions != null) {
            openInitialPage();
        }
    }

    /**
     * The requested section when the user may open it, else the home page chosen in settings, else
     * the first section of the bar.
     */
    private void openInitialPage() {
        initialPageRequested = false;
        Action action = initialAction != null ? initialAction
            : settingsInteractor.getHomePageSetting() == SettingsDomainConstants.HomePage.TICKET ? Action.TICKETS : Action.TODO;
        if (action == null || !eligibleActions.contains(action)) {
            action = firstSection();
        }
        if (action != null) {
            onNavigationActionSelected(action);
        }
    }

    private Action firstSection() {
        for (Action action : eligibleActions) {
            if (isSection(action)) {
                return action;
            }
        }
        return null;
    }

    @Override
    public void onNavigationActionSelected(NavigationAction.Action action) {
        if (view == null || action == null) {
            return;
        }
        switch (action) {
            case TODO:
                view.hideKeyboard();
                break;
            case TICKETS:
                view.showResults(view.getSelection());
                // The filter from the launch intent is used once.
                view.pause();
                break;
            case CHANGE:
                view.showItems(view.getSelection());
                view.pause();
                break;
            case REQUESTERS:
                view.bindItems(view.getSelection());
                view.pause();
                break;
            case ASSETS:
                view.hideError();
                break;
            case REQUEST_ITEM:
                view.scrollToTop();
                break;
            case SOLUTIONS:
                view.hideEmptyState();
                break;
            case TASKS:
                view.showRetry();
                break;
            case APPROVALS:
                view.hideProgress();
                break;
            case ANNOUNCEMENTS:
                view.openSettings();
                break;
            case SHIFTS:
                view.notifyChanged();
                break;
            case SETTINGS:
                view.clearInput();
                break;
            case REPORT_INCIDENT:
                view.setRefreshing(false);
                break;
            case MORE:
                view.reload();
                break;
        }
    }

    @Override
    public void onNavigationIconClicked() {
        if (view != null) {
            view.reload();
        }
    }

    /** Search opens on the tab of the section on screen. */
    @Override
    public void onSearchClicked() {
        if (view == null) {
            return;
        }
        Action current = view.getNavigationAction();
        SearchArgs.SearchType type = SearchArgs.SearchType.TICKETS;
        if (current == Action.ASSETS) {
            type = SearchArgs.SearchType.ASSETS;
        } else if (current == Action.CHANGE) {
            type = SearchArgs.SearchType.CHANGE;
        } else if (current == Action.SOLUTIONS) {
            type = SearchArgs.SearchType.SOLUTIONS;
        } else if (current == Action.REQUESTERS) {
            type = SearchArgs.SearchType.CUSTOMERS;
        } else if (current == Action.REQUEST_ITEM) {
            type = SearchArgs.SearchType.SERVICE_CATALOGS;
        }
        view.showError(type);
    }

    @Override
    public void onNotificationClicked() {
        if (view != null) {
            view.navigateBack();
        }
    }

    /** Home keeps no unread count of its own; showSuccess is the view's hook for a refresh. */
    @Override
    public void refreshNotifications() {
        if (view != null) {
            view.showSuccess();
        }
    }

    /** Back returns to the first section; from there it leaves the app. */
    @Override
    public void onBackPressed() {
        if (view == null) {
            return;
        }
        Action first = eligibleActions != null ? firstSection() : null;
        if (first != null && view.getNavigationAction() != first) {
            onNavigationActionSelected(first);
        } else {
            view.clearSelection();
        }
    }

    /** "Get help" of the first dialog opens the settings screen, where support is reached. */
    @Override
    public void onDialogConfirmed() {
        if (view != null) {
            view.dismiss();
            view.clearInput();
        }
    }

    @Override
    public void onTicketCreatedResult(boolean created) {
        if (view != null && created) {
            view.showTitle(context.getString(R.string.home_ticket_created));
        }
    }

    @Override
    public void onSettingInfoResult(SettingInfo settingInfo) {
        if (view != null && settingInfo != null) {
            view.showFilter(settingInfo);
        }
    }

    @Override
    public void onAssetListCoachMarkResult(boolean showCoachMark) {
        if (view != null && showCoachMark) {
            view.hideError();
        }
    }

    @Override
    public void onChangeListCoachMarkResult(boolean showCoachMark) {
        if (view != null && showCoachMark) {
            view.showItems(null);
        }
    }

    @Override
    public void onTicketListCoachMarkResult(boolean showCoachMark) {
        if (view != null && showCoachMark) {
            view.showResults(null);
        }
    }

    /** Dark theme is kept and applied when the user takes it; the new-theme coach mark follows. */
    @Override
    public void onDarkThemeResult(boolean enable) {
        if (view == null) {
            return;
        }
        if (enable) {
            appStore.saveAppThemeSetting(AppThemeSetting.DARK);
            view.showDialog();
        }
        view.setEnabled(enable);
    }

    /** The on-call walkthrough: the profile coach mark, then the "more" menu's, then the sheet. */
    @Override
    public void onProfileCoachMarkResult(boolean showCoachMark) {
        if (view != null && showCoachMark) {
            view.showInfo();
        }
    }

    @Override
    public void onMoreMenuCoachMarkResult(boolean showCoachMark) {
        if (view != null && showCoachMark) {
            view.reload();
        }
    }

    /**
     * At most one coach mark for each load of home, each shown once: the dark theme first, then,
     * for a user who may open assets, the asset prompt, then, for an agent who may open on-call
     * shifts, the on-call walkthrough.
     */
    private void showCoachMarkOnce() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.getBoolean(KEY_DARK_THEME_COACH_MARK_SHOWN, false)) {
            preferences.edit().putBoolean(KEY_DARK_THEME_COACH_MARK_SHOWN, true).apply();
            view.showSearch();
        } else if (eligibleActions.contains(Action.ASSETS)
                && !preferences.getBoolean(KEY_ASSET_COACH_MARK_SHOWN, false)) {
            preferences.edit().putBoolean(KEY_ASSET_COACH_MARK_SHOWN, true).apply();
            view.showContent();
        } else if (eligibleActions.contains(Action.SHIFTS)
                && !preferences.getBoolean(KEY_ON_CALL_COACH_MARK_SHOWN, false)) {
            preferences.edit().putBoolean(KEY_ON_CALL_COACH_MARK_SHOWN, true).apply();
            view.openDetails();
        }
    }

    @Override
    public void onUserTypeSelected(User.UserType userType) {
        if (view != null) {
            view.showUserType(userType);
        }
    }

    @Override
    public boolean isESMEnabled() {
        return userInteractor.isESMEnabled();
    }

    /** True once the current account is the given one; false while a switch to it is still due. */
    @Override
    public boolean isSignedInAs(String accountId) {
        return !TextUtils.isEmpty(accountId) && accountId.equals(userInteractor.getAccountId());
    }

    /**
     * An intent for another account signed in on this device is kept, the app switches to that
     * account, and home starts again on it; the kept intent is then opened there.
     */
    @Override
    public boolean isAccountSwitchNeeded(UserView user, String accountId, Intent intent) {
        if (TextUtils.isEmpty(accountId) || isSignedInAs(accountId)) {
            return false;
        }
        UserEntity target = userInteractor.getUserEntityForAccountId(accountId);
        if (target == null || target.getPk() == null) {
            return false;
        }
        SavedIntentStore.save(context, intent);
        disposables.add(Completable.wrap((CompletableSource) userInteractor.switchUser(target.getPk()))
            .subscribeOn(Schedulers.io())
            .observeOn(mainThread)
            // Home asks before it attaches itself as the view, so the answer goes to the caller.
            .subscribe(() -> user.showUserType(target.userType), error -> user.showNetworkError()));
        return true;
    }

    /**
     * Signs the current user out; the start chain then opens what fits the accounts left on the
     * device (home of another one, or the sign-in screen).
     */
    @Override
    public void signOut() {
        if (view != null) {
            view.showMessage(userInteractor.getUser().getEmail());
        }
        disposables.add(Single.wrap((SingleSource<?>) userInteractor.logoutCurrentUser())
            .subscribeOn(Schedulers.io())
            .observeOn(mainThread)
            .subscribe(domainKey -> onSignedOut(), error -> onSignOutFailed()));
    }

    private void onSignOutFailed() {
        if (view != null) {
            view.showTitle(context.getString(R.string.home_sign_out_failed));
        }
    }

    private void onSignedOut() {
        eligibleActions = null;
        if (view != null) {
            view.showUserType(null);
        }
    }
}
