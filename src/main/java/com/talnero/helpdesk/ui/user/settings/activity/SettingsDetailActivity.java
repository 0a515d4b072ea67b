/*
 * Shows the signed-in user's settings screen and acts as the view for SettingsDetailPresenter.
 * Taps and system results go to the presenter, which calls back through the SettingsDetailView
 * methods to render rows, open choosers, pickers and system screens, or finish with a result. On
 * create the activity injects dependencies, binds views, attaches the presenter and hides every
 * optional row, then requests settings so that renderSettings reveals only the rows that apply.
 * Ringtone picking uses a request code, and permissions use a launcher registered at construction.
 * The delegate-approvals section can be scrolled into view and highlighted by a coach-mark screen
 * that is positioned from the section's on-screen location.
 */
package com.talnero.helpdesk.ui.user.settings.activity;

import utils.FormFieldView;
import utils.ScreenUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.ViewKt;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.common.model.AppThemeSetting;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

import contract.PermissionRequestContract;

import debug.DebuggerLauncher;

import filter.AssetFilter;

import talnero.libraries.user.data.model.user.User;

import java.util.List;

import javax.inject.Inject;

import listener.OptionListener;

import loader.ComposeLoader;

import localization.Localizer;

import model.SettingInfo;

import navigation.Navigator;

import notification.NotificationChannelManager;

import permission.PermissionRequest;
import permission.PermissionType;

import presentation.SettingsDetailPresenter;

import settingsview.SettingsDetailView;

import theme.ThemeNameResolver;

import tracking.EventTracker;

import viewmodel.SettingsViewModel;

import viewutils.ViewHelper;

public class SettingsDetailActivity extends BaseActivity implements SettingsDetailView {
    /**
     * Request code for the ringtone picker. onMAMActivityResult routes only this code to
     * handleRingtoneResult and passes every other code to the superclass.
     */
    private static final int REQUEST_CODE_CHOOSE_TONE = 1001;

    @BindView(R.id.vg_settings_root)
    ViewGroup vgRoot;

    @BindView(R.id.layout_toolbar)
    Toolbar toolbar;

    @BindView(R.id.avatar_view)
    UserAvatarView avatarView;

    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;

    @BindView(R.id.vg_settings_sound_vibrate_individual_option)
    ViewGroup vgSoundVibrateIndividualOption;

    @BindView(R.id.vg_settings_sound_vibrate_combined_option_container)
    ViewGroup vgSoundVibrateCombinedOptionContainer;

    @BindView(R.id.tv_settings_sound_name)
    TextView tvSoundName;

    @BindView(R.id.tv_settings_vibrate)
    Switch sVibrate;

    @BindView(R.id.tv_settings_sound_vibrate_combined_option)
    TextView tvSoundVibrateCombinedOption;

    @BindView(R.id.vg_settings_home_page)
    ViewGroup vgHomePage;

    @BindView(R.id.tv_settings_home_name)
    TextView tvHomePageName;

    @BindView(R.id.vg_settings_theme)
    ViewGroup vgTheme;

    @BindView(R.id.tv_settings_theme_name)
    TextView tvThemeName;

    @BindView(R.id.fl_delegate_approvals_and_allow_requesters_in_approval)
    FrameLayout flDelegateApprovals;

    @BindView(R.id.tv_delegate_approvals_and_allow_requesters_in_approval)
    TextView tvDelegatedApprovalsInfo;

    @BindView(R.id.view_appearance_divider)
    View appearanceDivider;

    @BindView(R.id.ll_help_and_feedback)
    LinearLayout helpAndFeedback;

    @BindView(R.id.tv_settings_support)
    TextView tvSupport;

    @BindView(R.id.tv_customize_asset_list)
    TextView tvCustomizeAssetList;

    @BindView(R.id.vg_debugger_holder)
    ViewGroup vgDebuggerHolder;

    @BindView(R.id.support_field)
    FrameLayout supportContainer;

    @BindView(R.id.ll_customize_record_list_container)
    FrameLayout customizeRecordListContainer;

    @BindView(R.id.fl_delegate_approvals_and_allow_requesters_in_approval_loader_container)
    FrameLayout delegateApprovalsLoaderContainer;

    @BindView(R.id.compose_view_delegate_approvals_and_allow_requesters_in_approval_loader)
    ComposeView delegateApprovalsComposeView;

    @BindView(R.id.settings_scroll_view)
    NestedScrollView scrollView;

    /**
     * Injected in onMAMCreate. setupToolbar reads the user type, so injection has to happen before
     * the toolbar is set up.
     */
    @Inject
    User user;

    private Unbinder unbinder;

    @Inject
    Navigator navigator;

    @Inject
    EventTracker eventTracker;

    @Inject
    SettingsDetailPresenter presenter;

    /**
     * One launcher serves both launchPermissionRequest and launchNotificationPermissionRequest,
     * and every result from it arrives in onRingtonePermissionResult.
     */
    ActivityResultLauncher<PermissionRequest> resultLauncher;

    /**
     * Registers the permission launcher while the activity is being constructed. The Activity
     * Result API accepts registrations only before the lifecycle owner is started, and a later
     * registration throws.
     */
    public SettingsDetailActivity() {
        this.resultLauncher =
            registerForActivityResult(
                new PermissionRequestContract(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean result) {
                        SettingsDetailActivity.this.onRingtonePermissionResult(result);
                    }
                }
            );
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingsDetailActivity.class);
    }

    /**
     * Reports whether any part of the view is on screen. getGlobalVisibleRect fills in the clipped
     * visible area and returns false when nothing is visible, and the width and height checks also
     * reject a zero-sized rectangle.
     */
    private boolean isViewVisible(View view) {
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && rect.height() > 0 && rect.width() > 0;
    }

    /**
     * Opens the bottom-sheet chooser under a fixed tag. Any existing chooser with that tag is
     * removed in the same transaction that shows the new one, so repeated calls leave a single
     * sheet.
     */
    private void showOptionChooser(String title, List<AssetFilter> options, OptionListener optionListener) {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction ft = fManager.beginTransaction();
        Fragment prev = fManager.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");
        if (prev != null) {
            ft.remove(prev);
        }

        OptionChooserBottomSheetDialogFragment
            .newInstance(title, options, optionListener, null, false, false)
            .show(ft, "FRAGMENT_TAG_OPTION_CHOOSER");
    }

    @Override
    public void showSettings(SettingsViewModel settings) {
        renderSettings(settings);
    }

    /**
     * Hands the chosen setting back to the caller as RESULT_OK, with the info under
     * "EXTRA_KEY_SETTING_INFO", and then closes this screen.
     */
    @Override
    public void returnSettingResult(SettingInfo settingInfo) {
        Intent result = new Intent();
        result.putExtra("EXTRA_KEY_SETTING_INFO", settingInfo);
        setResult(RESULT_OK, result);

        finish();
    }

    @Override
    public void showDelegatedApprovalsInfo(String infoText) {
        ViewHelper.setText(tvDelegatedApprovalsInfo, infoText);
    }

    /**
     * Opens the system notification settings for the HELPDESK channel of this app's package.
     */
    @Override
    public void openChannelNotificationSettings() {
        Intent settingsIntent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        settingsIntent.putExtra(Settings.EXTRA_CHANNEL_ID,
            NotificationChannelManager.NotificationChannel.HELPDESK.getChannelId());
        startActivity(settingsIntent);
    }

    @Override
    public void showHomePageName(String homePageName) {
        ViewHelper.setText(tvHomePageName, homePageName);
    }

    @Override
    public void showSoundName(String soundName) {
        ViewHelper.setText(tvSoundName, soundName);
    }

    /**
     * The appearance divider is shown and hidden together with the delegate-approvals section.
     */
    @Override
    public void setDelegateApprovalsVisible(Boolean isVisible) {
        flDelegateApprovals.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        appearanceDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks for the ringtone permission. A grant reaches presenter.onRingtonePermissionGranted
     * through onRingtonePermissionResult.
     */
    @Override
    public void launchPermissionRequest() {
        resultLauncher.launch(new PermissionRequest(PermissionType.Ringtone.INSTANCE, null, Boolean.FALSE));
    }

    @Override
    public void showSoundOptionChooser(String title, List<AssetFilter> options) {
        showOptionChooser(
            title,
            options,
            new OptionListener() {
                @Override
                public void onOptionSelected(AssetFilter option) {
                    SettingsDetailActivity.this.onSoundOptionSelected(option);
                }
            }
        );
    }

    /**
     * Applies the theme to FormFieldView first, then shows the name that ThemeNameResolver returns
     * for it.
     */
    @Override
    public void showTheme(AppThemeSetting theme) {
        FormFieldView.applyTheme(theme);
        ViewHelper.setText(tvThemeName, ThemeNameResolver.getName(this, theme));
    }

    @Override
    public void openAppearanceSettings() {
        hideProgressDialog();
    }

    @Override
    public void showErrorDialog() {
        showAlertDialog(null, getString(R.string.common_error_something_went_wrong), false);
    }

    @Override
    public void launchNotificationPermissionRequest() {
        resultLauncher.launch(new PermissionRequest(PermissionType.Notification.INSTANCE, null, Boolean.FALSE));
    }

    /**
     * The order matters here. The layout must be set before ButterKnife.bind looks up views, and
     * injection must come before attachView and setupToolbar because both use injected fields.
     * Optional rows are hidden before loadSettings, so renderSettings only has to reveal the rows
     * that apply.
     */
    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_detail);

        TalneRoApp
            .from(this)
            .getUserComponent()
            .settingsDetailComponentFactory()
            .create()
            .inject(this);

        // Keeps the Unbinder so that onMAMDestroy can release the view bindings.
        unbinder = ButterKnife.bind(this);
        presenter.attachView(this);

        setupToolbar();
        hideOptionalViews();
        presenter.loadSettings();
    }

    /**
     * Starts from a state where every conditional row is hidden. renderSettings then turns on only
     * the rows that the loaded settings call for.
     */
    private void hideOptionalViews() {
        vgSoundVibrateIndividualOption.setVisibility(View.GONE);
        tvSoundVibrateCombinedOption.setVisibility(View.GONE);
        vgSoundVibrateCombinedOptionContainer.setVisibility(View.GONE);
        vgHomePage.setVisibility(View.GONE);
        vgTheme.setVisibility(View.GONE);
        tvSupport.setVisibility(View.GONE);
        delegateApprovalsLoaderContainer.setVisibility(View.GONE);
    }

    /**
     * Looks up the toolbar by id again after binding, inflates its menu, and installs it as the
     * support action bar with an up arrow and the settings title.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.layout_toolbar);
        toolbar.inflateMenu(R.menu.menu_settings_detail);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.navigation_menu_item_settings_title));
        }

        // Requesters see neither the customize-list row nor the support field. All other user
        // types keep both.
        if (user.getUserType() == User.UserType.REQUESTER) {
            customizeRecordListContainer.setVisibility(View.GONE);
            supportContainer.setVisibility(View.GONE);
        }

        // The debugger row is hidden for every user type during setup.
        vgDebuggerHolder.setVisibility(View.GONE);
    }

    /**
     * Detaches the presenter first, then nulls the bound view fields through the Unbinder, and
     * only then runs the superclass teardown.
     */
    @Override
    public void onMAMDestroy() {
        presenter.detachView();
        unbinder.unbind();
        super.onMAMDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings_detail, menu);

        return true;
    }

    /**
     * The info item is made visible each time the menu is prepared.
     */
    @Override
    public boolean onMAMPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_item_info).setVisible(true);
        return true;
    }

    /**
     * Home goes to the presenter, and the info item opens a dialog whose click handler is
     * onLearnMoreClicked. Any other item returns false, so the default menu handling still runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onHomeSelected();
                break;
            case R.id.menu_item_info:
                showConfirmationDialog(
                    getString(R.string.dialog_settings_detail_info_title),
                    getString(R.string.dialog_settings_detail_info_message),
                    getString(R.string.generic_got_it).toUpperCase(),
                    this::onLearnMoreClicked,
                    getString(R.string.dialog_settings_learn_more).toUpperCase(),
                    null,
                    true
                );
                break;
            default:
                consumed = false;
                break;
        }

        return consumed;
    }

    /**
     * Hides the soft keyboard for the clicked view before telling the presenter that the user
     * chose to learn more.
     */
    private void onLearnMoreClicked(View view) {
        ViewHelper.hideKeyboard(view);
        presenter.onLearnMoreConfirmed();
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_TONE:
                handleRingtoneResult(resultCode, data);
                break;
            default:
                super.onMAMActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected View getRootView() {
        return vgRoot;
    }

    @Override
    protected int getHeaderResId() {
        return 0;
    }

    /**
     * Cancelled picks are ignored. On RESULT_OK the picked URI is passed on even when it is null,
     * which the platform picker returns when the silent entry is chosen.
     */
    private void handleRingtoneResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            presenter.onRingtoneSelected(ringtoneUri);
        }
    }

    private void onHomeSelected() {
        presenter.navigateUp();
    }

    private void onSoundOptionSelected(AssetFilter option) {
        presenter.selectSoundOption(option);
    }

    private void onVibrateOptionSelected(AssetFilter option) {
        presenter.selectVibrateOption(option);
    }

    @Override
    public void showHomePageChooser(String title, List<AssetFilter> homePageOptions) {
        showOptionChooser(
            title,
            homePageOptions,
            new OptionListener() {
                @Override
                public void onOptionSelected(AssetFilter option) {
                    SettingsDetailActivity.this.onVibrateOptionSelected(option);
                }
            }
        );
    }

    @Override
    public void showDelegateApprovalsLoading() {
        setDelegateApprovalsLoading(true);
    }

    @Override
    public void hideDelegateApprovalsLoading() {
        setDelegateApprovalsLoading(false);
    }

    /**
     * Posts the scroll so it runs after pending layout, when the section's position and the scroll
     * range are known.
     */
    @Override
    public void requestScrollToDelegateApprovals() {
        scrollView.post(this::scrollToDelegateApprovals);
    }

    private void showDelegateApprovalsCoachMark() {
        startCoachMark(flDelegateApprovals);
    }

    /**
     * If the section is already on screen, the coach mark is posted straight away. Otherwise the
     * view smooth-scrolls toward the section's top and then waits for scroll events.
     */
    private void scrollToDelegateApprovals() {
        if (!isViewVisible(flDelegateApprovals)) {
            scrollView.smoothScrollTo(0, flDelegateApprovals.getTop());

            // Shows the coach mark once scrolling reaches the section or can go no further
            ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
            viewTreeObserver.addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Stops waiting when the scroll offset reaches the section's getTop() or
                        // when the view cannot scroll any further down. The second case covers a
                        // section near the bottom, where the maximum scroll offset is smaller than
                        // its top.
                        if (
                            !scrollView.canScrollVertically(1) || scrollView.getScrollY() >= flDelegateApprovals.getTop()
                        ) {
                            // The listener removes itself so the coach mark opens once rather than
                            // on every later scroll.
                            scrollView
                                .getViewTreeObserver()
                                .removeOnScrollChangedListener(this);
                            // Posting defers the coach mark until after this scroll callback, so
                            // the location measured in startCoachMark reflects the scrolled
                            // position.
                            scrollView.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        SettingsDetailActivity.this.showDelegateApprovalsCoachMark();
                                    }
                                }
                            );
                        }
                    }
                }
            );
        } else {
            flDelegateApprovals.post(this::showDelegateApprovalsCoachMark);
        }
    }


    /**
     * A null stored URI gives the picker no preselected tone. The picker lists notification sounds
     * with default and silent entries, and its result returns through onMAMActivityResult with
     * REQUEST_CODE_CHOOSE_TONE.
     */
    @Override
    public void launchRingtonePicker(String title, final String ringtoneUri) {
        Uri ringtone = ringtoneUri != null ? Uri.parse(ringtoneUri) : null;

        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, title);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtone);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);

        startActivityForResult(intent, REQUEST_CODE_CHOOSE_TONE);
    }

    /**
     * Fills the header from the view model. It then shows either the combined sound-and-vibrate
     * row or the individual row with the sound name and vibrate switch. The home page and support
     * rows appear only when the model reports them, while the theme row is always shown.
     */
    private void renderSettings(SettingsViewModel settingsViewModel) {
        ViewHelper.setText(tvUserName, settingsViewModel.getUserName());
        ViewHelper.setText(tvUserEmail, settingsViewModel.getUserEmail());
        avatarView.setAvatar(settingsViewModel.getAvatarUrl(), settingsViewModel.getUserName(), null);

        if (settingsViewModel.getOptionType() == SettingsViewModel.OptionType.COMBINED_OPTION) {
            vgSoundVibrateCombinedOptionContainer.setVisibility(View.VISIBLE);
            tvSoundVibrateCombinedOption.setVisibility(View.VISIBLE);
        } else {
            vgSoundVibrateIndividualOption.setVisibility(View.VISIBLE);
            ViewHelper.setText(tvSoundName, settingsViewModel.getSoundName());
            ViewHelper.setChecked(sVibrate, settingsViewModel.isVibrateOn());
        }

        if (settingsViewModel.hasHomePage()) {
            vgHomePage.setVisibility(View.VISIBLE);
            ViewHelper.setText(tvHomePageName, settingsViewModel.getHomePageName());
        }

        vgTheme.setVisibility(View.VISIBLE);
        ViewHelper.setText(tvThemeName, settingsViewModel.getThemeName());

        if (settingsViewModel.hasSupport()) {
            tvSupport.setVisibility(View.VISIBLE);
        }
        // The customize-list label is passed through Localizer before it is displayed.
        ViewHelper.setText(tvCustomizeAssetList, Localizer.INSTANCE.localize(getString(R.string.button_customize_asset_list)));
    }

    /**
     * Passes the distance from the target's top edge to the bottom of the screen, plus 25dp, to
     * SettingsCoachMarkActivity. For example, a 2000px screen, a view at y = 1200 and a density of
     * 3 give 2000 - 1200 + 75 = 875.
     */
    private void startCoachMark(View targetView) {
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);

        int screenHeight = ScreenUtils.getScreenHeight(this);
        int extra = Math.round(ScreenUtils.dpToPx(25f, this));
        int top = screenHeight - location[1] + extra;
        startActivity(SettingsCoachMarkActivity.getStartIntent(this, top));
    }

    /**
     * Only a granted result reaches the presenter; a denial does nothing here.
     */
    private void onRingtonePermissionResult(Boolean result) {
        if (result) {
            presenter.onRingtonePermissionGranted();
        }
    }

    /**
     * Shows or hides the loader container and its Compose loader together. In both cases the
     * section and its divider are hidden through setDelegateApprovalsVisible(false), so showing
     * them again takes a separate setDelegateApprovalsVisible(true) call.
     */
    private void setDelegateApprovalsLoading(boolean isLoading) {
        ViewKt.setVisible(delegateApprovalsLoaderContainer, isLoading);
        ComposeLoader.setVisible(delegateApprovalsComposeView, isLoading);
        setDelegateApprovalsVisible(false);
    }


    /**
     * The binding class attaches the click handlers that follow. Each one either forwards to the
     * presenter or starts another screen directly.
     */
    @OnClick(R.id.vg_debugger_holder)
    public void debuggerClicked() {
        DebuggerLauncher.INSTANCE.launch(this);
    }

    @OnClick(R.id.tv_settings_vibrate)
    public void vibrateToggleClicked() {
        presenter.onVibrateToggleClicked();
    }

    @OnClick(R.id.vg_notification)
    public void allNotificationsClicked() {
        startActivity(NotificationSettingsActivity.getStartIntent(this));
    }

    @OnClick(R.id.tvAboutUs)
    public void aboutUsClicked() {
        presenter.onAboutUsClicked();
    }

    @OnClick(R.id.tv_settings_support)
    public void supportClicked() {
        presenter.onSupportClicked();
    }

    @OnClick(R.id.vgSoundVibrateIndividualOption)
    public void ringtoneChooserClicked() {
        presenter.onRingtoneChooserClicked();
    }

    @OnClick(R.id.vg_settings_sound_vibrate_combined_option_container)
    public void onSoundVibrateCombinedOptionClicked() {
        presenter.onSoundVibrateCombinedOptionClicked();
    }

    @OnClick(R.id.vg_settings_home_page)
    public void onHomePageClicked() {
        presenter.onHomePageClicked();
    }

    @OnClick(R.id.vg_settings_theme)
    public void onThemeClicked() {
        presenter.onThemeClicked();
    }

    @OnClick(R.id.fl_delegate_approvals_and_allow_requesters_in_approval)
    public void onDelegateApprovalsClicked() {
        presenter.onDelegateApprovalsClicked();
    }

    @OnClick(R.id.ll_customize_record_list_container)
    public void onCustomizeAssetListClicked() {
        startActivity(SettingsCustomDisplayFieldsActivity.newIntent(this));
    }


    @Override
    public void openAboutUs() {
        startActivity(SettingsAboutUsScreen.getStartIntent(this));
    }

    @Override
    public void openSupport() {
        startActivity(SupportActivity.getStartIntent(this));
    }
}
