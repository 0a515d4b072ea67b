/*
 * Runs the signed-in user's home screen: a bottom navigation bar whose items come from the
 * presenter, over one container where the presenter's view callbacks swap in one page fragment per
 * navigation action. Launch extras such as initial action, filter, notification flags and account
 * id are read on create and on each new intent, and a stored launch intent may replace them. The
 * home page opens only when no account switch is needed. Bottom-bar taps, event-bus events and
 * back presses go to the presenter, which answers through the UserView methods below. Results of
 * screens started for a result are routed back to the presenter by request code.
 */
package com.talnero.helpdesk.ui.user.home.activity;

import static com.talnero.helpdesk.domain.user.model.NavigationAction.Action.ANNOUNCEMENTS;
import static com.talnero.helpdesk.domain.user.model.NavigationAction.Action.APPROVALS;
import static com.talnero.helpdesk.domain.user.model.NavigationAction.Action.ASSETS;
import static com.talnero.helpdesk.domain.user.model.NavigationAction.Action.CHANGE;
import static com.talnero.helpdesk.domain.user.model.NavigationAction.Action.REQUESTERS;
import static com.talnero.helpdesk.domain.user.model.NavigationAction.Action.REQUEST_ITEM;
import static com.talnero.helpdesk.domain.user.model.NavigationAction.Action.SOLUTIONS;
import static com.talnero.helpdesk.domain.user.model.NavigationAction.Action.TASKS;
import static com.talnero.helpdesk.domain.user.model.NavigationAction.Action.TICKETS;
import static com.talnero.helpdesk.domain.user.model.NavigationAction.Action.TODO;

import theme.FormFieldView;

import app.ui.navigation.MainView;

import app.user.view.UserView;

import app.widget.SnackbarBuilder;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import vendor.userpermission.RequestUserPermissionActivity;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.common.model.AppThemeSetting;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.domain.user.model.NavigationAction;
import com.talnero.helpdesk.ui.RouterActivity;
import com.talnero.helpdesk.ui.user.asset.activity.AssetListCoachMarkActivity;
import com.talnero.helpdesk.ui.user.asset.fragment.AssetFragment;
import com.talnero.helpdesk.ui.user.change.activity.ChangeListCoachMarkActivity;
import com.talnero.helpdesk.ui.user.change.fragment.ChangeListFragment;
import com.talnero.helpdesk.ui.user.common.service.GetDeactivatedAgentsService;
import com.talnero.helpdesk.ui.user.home.fragment.NavigationDrawerFragment;
import com.talnero.helpdesk.ui.user.notifications.activities.NotificationsListActivity;
import com.talnero.helpdesk.ui.user.search.activity.SearchActivity;
import com.talnero.helpdesk.ui.user.servicecatalog.fragment.ServiceCatalogListFragment;
import com.talnero.helpdesk.ui.user.settings.activity.SettingsDetailActivity;
import com.talnero.helpdesk.ui.user.solutions.fragment.SolutionCategoryListFragment;
import com.talnero.helpdesk.ui.user.task.fragment.UserTaskListFragment;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketListCoachMarkActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketListFragment;
import com.talnero.helpdesk.ui.user.todo.fragment.TodoListFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import dialogs.ProfileDialogs;

import talnero.features.customer.data.model.CustomerFilterKt;
import talnero.features.oncall.ui.shiftevents.view.ShiftEventsActivity;
import talnero.libraries.feature.flag.FeatureFlag;
import talnero.libraries.feature.flag.FeatureFlags;
import talnero.libraries.user.data.model.user.User;

import events.HomeActionEvent;
import events.NavigationChanged;
import events.NavigationItemClicked;
import events.OverlayChanged;

import common.BaseFragment;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import account.AccountNavigator;
import routing.SavedIntentStore;

import texts.DialogTexts;
import approvals.ApprovalsIntentFactory;
import filters.AssetFilter;
import analytics.AnalyticsTracker;
import logging.Logger;
import utils.ViewHelper;
import profile.ProfileCallbacks;
import sheet.ApprovalBottomSheet;
import base.BaseActivity;
import requester.RequesterFilter;
import requesterlist.RequesterFragmentFactory;
import model.SettingInfo;
import accountswitch.AccountSwitchContent;
import flutter.ApprovalFlutterFactory;
import approvallist.ApprovalsFragmentFactory;
import args.ApprovalArgs;
import event.EmptyStateEvent;
import newticket.SyncIntentFactory;
import navigation.NavigationItem;
import args.SearchArgs;
import announcements.AnnouncementListFragment;

/**
 * The presenter is attached in onMAMCreate once the home page is to be shown and detached in
 * onMAMDestroy, and it calls back into this view through the UserView methods.
 */
public class HomeActivity extends BaseActivity
    implements UserView, ProfileCallbacks, ProfileDialogs.Listener {
    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Each request code is matched in onMAMActivityResult to exactly one result handler, so the
     * values must stay distinct from each other and from codes handled by the base class.
     */
    private static final int REQUEST_CODE_CREATE_TICKET = 1001;
    private static final int REQUEST_CODE_SETTINGS = 1002;
    private static final int REQUEST_CODE_ASSET_COACHMARK = 1003;
    private static final int REQUEST_CODE_CHANGE_COACHMARK = 1004;
    private static final int REQUEST_CODE_TICKET_LIST_COACHMARK = 1005;
    private static final int REQUEST_CODE_ENABLE_DARK_THEME = 1006;
    private static final int REQUEST_CODE_PROFILE_COACHMARK = 1007;
    private static final int REQUEST_CODE_MORE_MENU_COACHMARK = 1008;

    /**
     * The string values are the extra names that launching and result intents must use; changing
     * one breaks whichever screen writes it.
     */
    private static final String EXTRA_KEY_IS_TICKET_CREATED_SUCCESSFULLY = "EXTRA_KEY_IS_TICKET_CREATED_SUCCESSFULLY";
    private static final String EXTRA_KEY_SETTING_INFO = "EXTRA_KEY_SETTING_INFO";
    private static final String SHOW_COACH_MARK_IN_ASSET_LIST_KEY = "EXTRA_KEY_SHOW_COACH_MARK_IN_ASSET_LIST";
    private static final String SHOW_COACH_MARK_IN_CHANGE_LIST_KEY = "EXTRA_KEY_SHOW_COACH_MARK_IN_CHANGE_LIST";
    private static final String SHOW_COACH_MARK_IN_TICKET_LIST_KEY = "EXTRA_KEY_SHOW_COACH_MARK_IN_TICKET_LIST";
    private static final String EXTRA_KEY_IS_ENABLE_DARK_THEME = "EXTRA_KEY_IS_ENABLE_DARK_THEME";
    private static final String SHOW_COACH_MARK_IN_PROFILE_KEY = "EXTRA_KEY_SHOW_COACH_MARK_PROFILE_EXPLORE";
    private static final String SHOW_COACH_MARK_IN_MORE_MENU_KEY = "EXTRA_KEY_SHOW_COACH_MARK_MORE_MENU_EXPLORE";
    private static final String EXTRA_KEY_INITIAL_ITEM_TO_LOAD = "EXTRA_KEY_INITIAL_ITEM_TO_LOAD";
    private static final String EXTRA_KEY_LOAD_NOTIFICATION_LIST_PAGE = "EXTRA_KEY_LOAD_NOTIFICATION_LIST_PAGE";
    private static final String EXTRA_KEY_INITIAL_FILTER = "EXTRA_KEY_INITIAL_FILTER";
    private static final String ACCOUNT_ID_KEY = "accountId";
    private static final String INTENT_KEY_IS_OUT_OF_APP_NOTIFICATION = "isOutOfAppNotification";
    /**
     * Tags let a method find and remove the earlier instance of a sheet or dialog before showing a
     * new one, so copies do not stack.
     */
    private static final String FRAGMENT_TAG_HOME_NAVIGATION = "FRAGMENT_TAG_HOME_NAVIGATION";
    private static final String FRAGMENT_TAG_NAV_MENU = "FRAGMENT_TAG_NAV_MENU";
    private static final String FRAGMENT_TAG_SWITCH_ACCOUNT = "FRAGMENT_TAG_SWITCH_ACCOUNT";
    private static final String FRAGMENT_TAG_PROFILE_DIALOG = "FRAGMENT_TAG_PROFILE_DIALOG";

    @Inject EventBus eventBus;
    @Inject DialogTexts dialogTexts;
    @Inject AnalyticsTracker analytics;
    @Inject ApprovalsIntentFactory approvalsIntentFactory;

    @BindView(R.id.vg_root) ViewGroup vgRoot;
    @BindView(R.id.tl_bottom_navigation_menu) BottomNavigationView bottomNavigationView;

    @Inject UserInteractor userInteractor;
    @Inject MainView presenter;
    @Inject AccountNavigator accountNavigator;
    /**
     * Not injected: set by reload, or looked up by tag when a navigation item is clicked, so it
     * can be null after the activity is recreated.
     */
    ApprovalBottomSheet navigationDrawer;
    @Inject User user;
    private Unbinder unbinder;

    /**
     * Filled by readInitialExtras; initialAction stays null when no initial item extra was given
     * and is passed as is to loadInitialPage.
     */
    private NavigationAction.Action initialAction;
    private AssetFilter initialFilter;
    private boolean openNotificationsOnStart;
    private boolean isOutOfAppNotification;
    /**
     * Starts empty, but readInitialExtras sets it to null whenever a bundle lacks the account id
     * key, since Bundle.getString returns null for a missing key.
     */
    private String accountId = "";
    private boolean overlayVisible;

    /**
     * Registered in onMAMResume and unregistered in onMAMPause, so broadcasts refresh
     * notifications only while the screen is in the foreground.
     */
    private BroadcastReceiver newNotificationReceiver = new com.microsoft.valritor.mam.client.content.MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            HomeActivity.this.presenter.refreshNotifications();
        }
    };

    /**
     * Uses a saved launch intent only when all of these hold: it carries a non-empty account id,
     * it targets this activity, and the presenter is already signed in as that account. Its extras
     * then replace the current initial extras. The store is cleared so the intent is applied once.
     * A saved intent that fails the test stays stored for startRouterIfAccountPending.
     */
    private void checkAccountSwitch() {
        SavedIntentStore savedIntentStore = SavedIntentStore.INSTANCE;
        Intent savedIntent = savedIntentStore.getSavedIntent(this);
        if (savedIntent != null) {
            // Same literal as ACCOUNT_ID_KEY.
            String accountId = savedIntent.getStringExtra("accountId");
            String classToBeLaunched = null;
            if (savedIntent.getComponent() != null) {
                classToBeLaunched = savedIntent.getComponent().getClassName();
            }
            if (!TextUtils.isEmpty(accountId) && classToBeLaunched != null &&
                    HomeActivity.class.getName().equals(classToBeLaunched) &&
                    presenter.isSignedInAs(accountId)) {
                Logger.debug(TAG,
                    "An intent is present and correctly intended, and switching is done too, so cleaning shared pref.");
                // Overwrites accountId and the out-of-app flag, but changes the initial action
                // only when the saved extras carry an initial item.
                readInitialExtras(savedIntent.getExtras());
                savedIntentStore.clear(this);
            }
        }
    }

    /**
     * Returns 0 in place of a header layout resource id.
     */
    @Override
    protected int getHeaderResId() {
        return 0;
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    /**
     * The Activity Result API requires registering before the activity is started, hence a field
     * initializer; the callback ignores the result, so the initial page opens whether notification
     * permission was granted or denied.
     */
    ActivityResultLauncher<Intent> permissionLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            openInitialPage();
        });

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Reads the launch extras before injection; the account switch check below needs the
        // injected presenter, so it must follow the inject call.
        readInitialExtras(getIntent().getExtras());
        TalneRoApp.get(this).getAppComponent().getUserComponent().create().inject(this);
        unbinder = ButterKnife.bind(this);

        // May replace the extras just read with those of a stored intent meant for this screen and
        // account.
        checkAccountSwitch();
        boolean showHome = true;
        // A notification opened from outside the app may first need an account switch.
        if (isOutOfAppNotification) {
            showHome = !isAccountSwitchNeeded();
        }
        if (showHome) {
            // Clears fragments restored from saved state so the presenter rebuilds the page from
            // scratch.
            removeCurrentFragments();
            // Attached before loadHomeData so the presenter's callbacks have a view to reach.
            presenter.attachView(this);
            loadHomeData();

            if (getIntent() != null && "com.freshdesk.talnero.todonotification".equals(getIntent().getAction())) {
                analytics.track("Todos notification open");
            }

            try {
                // Start the service that fetches deactivated agents
                startService(GetDeactivatedAgentsService.createIntent(this));
            } catch (Exception e) {
            }

            bottomNavigationView.setOnNavigationItemSelectedListener(this::onBottomNavItemSelected);
            // Both branches end in openInitialPage, so the initial page load depends on this call
            // being last.
            requestNotificationPermission();
        }
    }

    @Override
    public void onMAMNewIntent(Intent intent) {
        super.onMAMNewIntent(intent);
        // Extras of the new intent overwrite those read on create before the same switch check
        // runs.
        readInitialExtras(intent.getExtras());
        checkAccountSwitch();
        boolean showHome = true;
        // A notification opened from outside the app may first need an account switch.
        if (isOutOfAppNotification) {
            showHome = !isAccountSwitchNeeded();
        }
        if (showHome) {
            removeCurrentFragments();
            // Unlike create, no permission request is made here; the initial page opens directly.
            openInitialPage();
        }
    }

    /**
     * Removes the container page and the tagged home navigation fragment in one transaction;
     * commitAllowingStateLoss lets this run even after state was saved.
     */
    private void removeCurrentFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);

        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
        }

        currentFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_HOME_NAVIGATION);
        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onMAMDestroy() {
        unbinder.unbind();
        presenter.detachView();
        super.onMAMDestroy();
    }

    @Override
    public void onMAMResume() {
        super.onMAMResume();
        // Registering delivers the last sticky NavigationChanged, which re-checks the right bottom
        // item on each resume.
        eventBus.register(this);
        presenter.refreshNotifications();
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent by this app.
        registerReceiver(newNotificationReceiver,
            new IntentFilter("com.talnero.helpdesk.newNotificationReceived"),
            Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onMAMPause() {
        super.onMAMPause();
        eventBus.unregister(this);
        unregisterReceiver(newNotificationReceiver);
    }

    /**
     * Each result handler ignores anything but RESULT_OK with data, and a missing boolean extra
     * reads as false.
     */
    private void handleTicketCreatedResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean isTicketCreatedSuccessfully = data.getBooleanExtra(EXTRA_KEY_IS_TICKET_CREATED_SUCCESSFULLY, false);
            presenter.onTicketCreatedResult(isTicketCreatedSuccessfully);
        }
    }

    private void handleSettingResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Null reaches the presenter when the extra is absent.
            SettingInfo settingInfo = data.getParcelableExtra(EXTRA_KEY_SETTING_INFO);
            presenter.onSettingInfoResult(settingInfo);
        }
    }

    private void handleAssetCoachMarkResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean showCoachMark =
                data.getBooleanExtra(SHOW_COACH_MARK_IN_ASSET_LIST_KEY, false);
            presenter.onAssetListCoachMarkResult(showCoachMark);
        }
    }

    private void handleChangeCoachMarkResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean showCoachMark =
                data.getBooleanExtra(SHOW_COACH_MARK_IN_CHANGE_LIST_KEY, false);
            presenter.onChangeListCoachMarkResult(showCoachMark);
        }
    }

    private void handleTicketListCoachMarkResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean showCoachMark =
                data.getBooleanExtra(SHOW_COACH_MARK_IN_TICKET_LIST_KEY, false);
            presenter.onTicketListCoachMarkResult(showCoachMark);
        }
    }

    private void handleDarkThemeResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean isEnable = data.getBooleanExtra(EXTRA_KEY_IS_ENABLE_DARK_THEME, false);
            presenter.onDarkThemeResult(isEnable);
        }
    }

    private void handleProfileCoachMarkResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean showCoachMark =
                data.getBooleanExtra(SHOW_COACH_MARK_IN_PROFILE_KEY, false);
            presenter.onProfileCoachMarkResult(showCoachMark);
        }
    }

    private void handleMoreMenuCoachMarkResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean showCoachMark =
                data.getBooleanExtra(SHOW_COACH_MARK_IN_MORE_MENU_KEY, false);
            presenter.onMoreMenuCoachMarkResult(showCoachMark);
        }
    }

    /**
     * Menu item ids equal action values (see showList); an action without its own item falls back
     * to MORE, and if neither exists nothing is checked.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NavigationChanged event) {
        MenuItem menuItem = bottomNavigationView.getMenu().findItem(event.getAction().getValue());
        if (menuItem == null) {
            menuItem = bottomNavigationView.getMenu().findItem(NavigationAction.Action.MORE.getValue());
        }
        if (menuItem != null) {
            menuItem.setChecked(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeActionEvent(@NonNull HomeActionEvent event) {
        handleHomeAction(event);
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes not listed here go to the base class.
        switch (requestCode) {
            case REQUEST_CODE_CREATE_TICKET:
                handleTicketCreatedResult(resultCode, data);
                break;
            case REQUEST_CODE_SETTINGS:
                handleSettingResult(resultCode, data);
                break;
            case REQUEST_CODE_ASSET_COACHMARK:
                handleAssetCoachMarkResult(resultCode, data);
                break;
            case REQUEST_CODE_CHANGE_COACHMARK:
                handleChangeCoachMarkResult(resultCode, data);
                break;
            case REQUEST_CODE_TICKET_LIST_COACHMARK:
                handleTicketListCoachMarkResult(resultCode, data);
                break;
            case REQUEST_CODE_ENABLE_DARK_THEME:
                handleDarkThemeResult(resultCode, data);
                break;
            case REQUEST_CODE_PROFILE_COACHMARK:
                handleProfileCoachMarkResult(resultCode, data);
                break;
            case REQUEST_CODE_MORE_MENU_COACHMARK:
                handleMoreMenuCoachMarkResult(resultCode, data);
                break;
            default:
                super.onMAMActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavigationListItemClick(@NonNull NavigationItemClicked event) {
        // Recovers the sheet by tag when the field was lost, and dismisses it before the presenter
        // acts so it does not stay over the new page.
        if (navigationDrawer == null) {
            navigationDrawer = (ApprovalBottomSheet) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_NAV_MENU);
        }
        if (navigationDrawer != null && navigationDrawer.isVisible()) {
            navigationDrawer.dismiss();
        }
        presenter.onNavigationActionSelected(event.getAction());
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    // Home desk presenter actions

    @Override
    public void setEnabled(boolean isEnabled) {
        // Starts the theme coach mark with the given flag and the presenter's ESM state.
        Intent intent = NewThemeCoachMarkActivity.createIntent(this, isEnabled, presenter.isESMEnabled());
        startActivity(intent);
    }

    @Override
    public AssetFilter getSelection() {
        // Returns the filter from the launch extras until pause clears it.
        return initialFilter;
    }

    @Override
    public void scrollToTop() {
        // Page callbacks like this one post a sticky NavigationChanged first so the bar checks the
        // matching item, then replace the container page tagged with the action name.
        eventBus.postSticky(new NavigationChanged(REQUEST_ITEM));
        showFragment(ServiceCatalogListFragment.newInstance(), REQUEST_ITEM);
    }

    @Override
    public void showRetry() {
        eventBus.postSticky(new NavigationChanged(TASKS));
        showFragment(UserTaskListFragment.newInstance(), TASKS);
    }

    @Override
    public void clearInput() {
        // Its result returns through handleSettingResult.
        startActivityForResult(SettingsDetailActivity.getStartIntent(this), REQUEST_CODE_SETTINGS);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Passes the flag on to the intent factory; the result returns through
        // handleTicketCreatedResult.
        startActivityForResult(SyncIntentFactory.create(this, null, refreshing), REQUEST_CODE_CREATE_TICKET);
    }

    @Override
    public void pause() {
        this.initialFilter = null;
    }

    @Override
    public void showMessage(String message) {
        // Inserts the message into the signing_message format string.
        Toast.makeText(getApplicationContext(), String.format(getString(R.string.signing_message), message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @Override
    public void showUserType(User.UserType userType) {
        accountNavigator.navigate(this, userType);
    }

    @Override
    public void selectUserType(User.UserType userType) {
        presenter.onUserTypeSelected(userType);
    }

    @Override
    public void setOverlayVisible(boolean isVisible) {
        // Kept for isOverlayVisible; subscribers learn the same value from the posted
        // OverlayChanged.
        overlayVisible = isVisible;
        if (isVisible) {
            eventBus.post(new OverlayChanged(true));
        } else {
            eventBus.post(new OverlayChanged(false));
        }
    }

    public boolean isOverlayVisible() {
        return overlayVisible;
    }

    @Override
    public void showList(List list) {
        // Builds the menu only while it is empty, so later calls never add duplicate items; each
        // item's id is its action value, which onEvent and onBottomNavItemSelected map back. The
        // list must hold NavigationItem objects or the cast fails.
        if (bottomNavigationView.getMenu().size() <= 0) {
            for (NavigationItem item : (List<NavigationItem>) (list)) {
                bottomNavigationView.getMenu()
                    .add(0, item.getAction().getValue(), 0, item.getTitle())
                    .setIcon(item.getIcon());
            }
        }
    }

    @Override
    public void hideError() {
        eventBus.postSticky(new NavigationChanged(ASSETS));
        showFragment(AssetFragment.newInstance(), ASSETS);
    }

    @Override
    public void showItems(AssetFilter filter) {
        eventBus.postSticky(new NavigationChanged(CHANGE));
        showFragment(ChangeListFragment.newInstance(filter), CHANGE);
    }

    @Override
    public void hideEmptyState() {
        eventBus.postSticky(new NavigationChanged(SOLUTIONS));
        showFragment(SolutionCategoryListFragment.newInstance(), SOLUTIONS);
    }

    @Override
    public void showSearch() {
        // Its result returns through handleDarkThemeResult.
        startActivityForResult(new Intent(HomeActivity.this, DarkThemeCoachMarkActivity.class), REQUEST_CODE_ENABLE_DARK_THEME);
    }

    @Override
    public void showDialog() {
        // Applies the dark theme setting to FormFieldView.
        FormFieldView.applyTheme(AppThemeSetting.DARK);
    }

    @Override
    public void bindItems(AssetFilter filter) {
        // A null filter or one without filter data gives a RequesterFilter built from null;
        // otherwise the data is converted to a customer filter.
        RequesterFilter requesterFilter;
        if (filter != null && filter.getFilterData() != null) {
            requesterFilter = new RequesterFilter(CustomerFilterKt.toCustomerFilter(filter.getFilterData()));
        } else {
            requesterFilter = new RequesterFilter(null);
        }

        eventBus.postSticky(new NavigationChanged(REQUESTERS));
        showFragment(RequesterFragmentFactory.INSTANCE.create(requesterFilter), REQUESTERS);
    }

    @Override
    public void finish2() {
        // Shows the second dialog text with a got_it label and no click handler.
        showConfirmDialog(
            dialogTexts.getSecondTitle(),
            dialogTexts.getSecondMessage(),
            getString(R.string.got_it),
            null,
            null,
            null,
            true);
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void showTitle(String message) {
        new SnackbarBuilder(vgRoot, message)
            .build()
            .show();
    }

    @Override
    public void showInfo() {
        // Its result returns through handleMoreMenuCoachMarkResult.
        startActivityForResult(OnCallShiftsMoreMenuCoachMarkActivity.Factory.create(this), REQUEST_CODE_MORE_MENU_COACHMARK);
    }

    @Override
    public void showContent() {
        // Its result returns through handleAssetCoachMarkResult.
        startActivityForResult(AssetListCoachMarkActivity.createScreen1Intent(this), REQUEST_CODE_ASSET_COACHMARK);
    }

    @Override
    public void refresh() {
        // onDialogButtonClicked is passed along with the cancel and get_help labels.
        showConfirmDialog(
            dialogTexts.getFirstTitle(),
            dialogTexts.getFirstMessage(),
            getString(R.string.cancel),
            this::onDialogButtonClicked,
            getString(R.string.get_help),
            null,
            true);
    }

    @Override
    public void signOut() {
        presenter.signOut();
    }

    @Override
    public void hideKeyboard() {
        eventBus.postSticky(new NavigationChanged(TODO));
        showFragment(TodoListFragment.newInstance(), TODO);
    }

    @Override
    public void openDetails() {
        // Its result returns through handleProfileCoachMarkResult.
        startActivityForResult(OnCallShiftsProfileCoachMarkActivity.Factory.create(this), REQUEST_CODE_PROFILE_COACHMARK);
    }

    @Override
    public void hideProgress() {
        eventBus.postSticky(new NavigationChanged(APPROVALS));
        // The flag picks the Flutter page or the native one; the Flutter branch builds an
        // approvals intent only to parse its arguments into the fragment bundle under KEY_ARGS.
        if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.APPROVALS_FLUTTER_FLAG)) {
            Intent intent = approvalsIntentFactory.createIntent(this);
            Bundle bundle = new Bundle();
            bundle.putParcelable(
                "KEY_ARGS",
                ApprovalArgs.Parser.parse(intent));
            Fragment fragment = ApprovalFlutterFactory.INSTANCE.create(bundle);
            showFragment(fragment, APPROVALS);
        } else {
            Fragment fragment = ApprovalsFragmentFactory.INSTANCE.create();
            showFragment(fragment, APPROVALS);
        }
    }

    @Override
    public void showWarning() {
        // Its result returns through handleTicketListCoachMarkResult.
        startActivityForResult(new Intent(this, TicketListCoachMarkActivity.class), REQUEST_CODE_TICKET_LIST_COACHMARK);
    }

    @Override
    public void showEmptyState() {
        // Posted without sticky, so only subscribers registered at this moment receive it.
        eventBus.post(new EmptyStateEvent());
    }

    @Override
    public void showFilter(SettingInfo settingInfo) {
        // Posted sticky so a subscriber that registers later still receives the latest settings.
        eventBus.postSticky(settingInfo);
    }

    @Override
    public void showNetworkError() {
        showAlertDialog(null, getString(R.string.general_network_error), false);
    }

    @Override
    public void navigateBack() {
        NotificationsListActivity.start(this);
    }

    @Override
    public void updateHeader() {
        // Its result returns through handleChangeCoachMarkResult.
        startActivityForResult(new Intent(this, ChangeListCoachMarkActivity.class), REQUEST_CODE_CHANGE_COACHMARK);
    }

    @Override
    public void reload() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment navigationDrawerFragment = fm.findFragmentByTag(FRAGMENT_TAG_NAV_MENU);
        if (navigationDrawerFragment != null) {
            ft.remove(navigationDrawerFragment);
        }

        // The old sheet is removed and the new one shown in the same transaction, and the field
        // now points at the new one.
        navigationDrawer = ApprovalBottomSheet.newInstance(NavigationDrawerFragment.newInstance());
        navigationDrawer.show(ft, FRAGMENT_TAG_NAV_MENU);
    }

    @Override
    public void showError(SearchArgs.SearchType searchType) {
        startActivity(SearchActivity.createIntentWithType(this, searchType));
    }

    @Override
    public void showLoading() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment switchAccountFragment = fm.findFragmentByTag(FRAGMENT_TAG_SWITCH_ACCOUNT);
        if (switchAccountFragment != null) {
            ft.remove(switchAccountFragment);
        }
        AccountSwitchContent accountSwitchContent = AccountSwitchContent.create();
        ApprovalBottomSheet accountSwitchSheet = ApprovalBottomSheet.newInstance(accountSwitchContent);
        // The content gets a reference to the sheet that hosts it before the sheet is shown.
        accountSwitchContent.setSheet(accountSwitchSheet);
        accountSwitchSheet.show(ft, FRAGMENT_TAG_SWITCH_ACCOUNT);
    }

    @Override
    public void clearSelection() {
        finish();
    }

    @Override
    public void showResults(AssetFilter filter) {
        eventBus.postSticky(new NavigationChanged(TICKETS));
        showFragment(TicketListFragment.newInstance(filter), TICKETS);
    }

    @Override
    public void openSettings() {
        eventBus.postSticky(new NavigationChanged(ANNOUNCEMENTS));
        showFragment(AnnouncementListFragment.newInstance(), ANNOUNCEMENTS);
    }

    @Override
    public void notifyChanged() {
        Intent intent = ShiftEventsActivity.Companion.createIntent(this);
        startActivity(intent);
    }

    @Override
    public void showProfileDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG_PROFILE_DIALOG);
        if (fragment != null) {
            ft.remove(fragment);
        }
        DialogFragment profileFragment = ProfileDialogs.Factory.create();
        profileFragment.setCancelable(true);
        profileFragment.show(ft, FRAGMENT_TAG_PROFILE_DIALOG);
    }

    private void handleHomeAction(HomeActionEvent homeActionEvent) {
        // The profile dialog opens directly here; the other handled actions go to the presenter,
        // and any others are ignored.
        switch (homeActionEvent.getAction()) {
            case NAVIGATION_ICON_CLICKED:
                presenter.onNavigationIconClicked();
                break;
            case SEARCH_CLICKED:
                presenter.onSearchClicked();
                break;
            case NOTIFICATION_CLICKED:
                presenter.onNotificationClicked();
                break;
            case PROFILE_ICON_CLICKED:
                showProfileDialog();
                break;
            default:
                break;
        }
    }

    private boolean onBottomNavItemSelected(MenuItem item) {
        // The item id is mapped back to its action. Returning false keeps the bar from marking the
        // tapped item itself, so its checked state changes only through the NavigationChanged
        // event handled in onEvent.
        presenter.onNavigationActionSelected(NavigationAction.Action.valueOf(item.getItemId()));
        return false;
    }

    private void onDialogButtonClicked(View view) {
        // Passes the clicked view to ViewHelper.disableView before confirming to the presenter.
        ViewHelper.disableView(view);
        presenter.onDialogConfirmed();
    }

    private void showFragment(Fragment fragment, NavigationAction.Action action) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace leaves one page in the container; tagging it with the action name lets
        // getNavigationAction read the action back.
        fragmentTransaction.replace(R.id.container, fragment, action.name());
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void loadHomeData() {
        presenter.loadHomeData();
    }

    private void handleBackPress() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // A BaseFragment page gets the first chance at the back press; if it returns false, or the
        // page is not a BaseFragment or the container is empty, the presenter handles it.
        if (fragment != null && fragment instanceof BaseFragment) {
            if (!((BaseFragment) fragment).onBackPressed()) {
                presenter.onBackPressed();
            }
        } else {
            presenter.onBackPressed();
        }
    }

    private void openInitialPage() {
        presenter.loadInitialPage(initialAction);
        // The flag is reset after use because readInitialExtras only ever sets it to true, so
        // without the reset a later call would open the list again.
        if (openNotificationsOnStart) {
            Intent intent = NotificationsListActivity.createNotificationsIntent(HomeActivity.this);
            intent.putExtra(ACCOUNT_ID_KEY, this.accountId);
            intent.putExtra(INTENT_KEY_IS_OUT_OF_APP_NOTIFICATION, this.isOutOfAppNotification);
            startActivity(intent);
            openNotificationsOnStart = false;
        }
        // Runs last, after the page and any notifications screen are started.
        startRouterIfAccountPending();
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission from API 33 (TIRAMISU); on older versions the
        // page opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = RequestUserPermissionActivity.createIntent(this, Manifest.permission.POST_NOTIFICATIONS);
            permissionLauncher.launch(intent);
        } else {
            openInitialPage();
        }
    }

    private boolean isAccountSwitchNeeded() {
        Logger.debug(TAG, "Check if account switching is needed");
        // Passes the account id from the extras and the activity's current intent.
        return presenter.isAccountSwitchNeeded(this, accountId, getIntent());
    }

    private void startRouterIfAccountPending() {
        Intent intent = SavedIntentStore.INSTANCE.getSavedIntent(this);
        // Looser than checkAccountSwitch: any stored intent with a component and a non-empty
        // account id starts the router, and a matching one was already cleared there.
        if (intent != null && intent.getComponent() != null && !TextUtils.isEmpty(intent.getStringExtra("accountId"))) {
            Logger.debug(TAG, "There is a non-empty account id in the shared pref, so starting router activity");
            startActivity(new Intent(this, RouterActivity.class));
        }
    }

    private void readInitialExtras(Bundle extras) {
        // A null bundle leaves every field unchanged.
        if (extras != null) {
            String initialItemToLoadStr =
                extras.getString(EXTRA_KEY_INITIAL_ITEM_TO_LOAD, null);
            Logger.debug(TAG, "initialItemToLoadStr: " + initialItemToLoadStr);

            boolean openNotificationsOnStart =
                extras.getBoolean(EXTRA_KEY_LOAD_NOTIFICATION_LIST_PAGE, false);

            this.accountId = extras.getString(ACCOUNT_ID_KEY);
            this.isOutOfAppNotification = extras.getBoolean(INTENT_KEY_IS_OUT_OF_APP_NOTIFICATION,
                false);

            if (initialItemToLoadStr != null) {
                // Enum valueOf throws IllegalArgumentException for a name that is not an Action
                // constant; "TICKETS" gives TICKETS, with a filter that is null when none was put.
                initialAction = NavigationAction.Action.valueOf(initialItemToLoadStr);
                initialFilter = extras.getParcelable(EXTRA_KEY_INITIAL_FILTER);
            }

            // Only raises the flag; an intent without the extra never clears a pending request.
            if (openNotificationsOnStart) {
                this.openNotificationsOnStart = true;
            }
        }
    }

    @Override
    public NavigationAction.Action getNavigationAction() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Reverse of the showFragment tag; null when the container is empty or its page has no
        // tag.
        return fragment != null && fragment.getTag() != null ? NavigationAction.Action.valueOf(fragment.getTag()) : null;
    }

    public static Intent createIntent(Context context) {
        return createIntentForAction(context, null);
    }

    public static Intent createIntentForAction(Context context, NavigationAction.Action action) {
        Intent intent = new Intent(context, HomeActivity.class);
        // A null action stores a null string, which readInitialExtras treats like a missing extra,
        // so the initial action is left unchanged.
        intent.putExtra(EXTRA_KEY_INITIAL_ITEM_TO_LOAD, action != null ? action.name() : null);
        return intent;
    }

    public static Intent createNotificationsIntent(Context context, boolean isOutOfAppNotification) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The boolean goes under the key that makes openInitialPage start the notifications list.
        intent.putExtra(EXTRA_KEY_LOAD_NOTIFICATION_LIST_PAGE, isOutOfAppNotification);
        return intent;
    }

    public static Intent createIntentWithFilter(Context context, NavigationAction.Action action, AssetFilter assetFilter) {
        Intent intent = createIntentForAction(context, action);
        // The filter is read only when an action name is present in the same extras.
        intent.putExtra(EXTRA_KEY_INITIAL_FILTER, assetFilter);
        return intent;
    }
}
