/*
 * Connects SettingsDetailActivity's view fields and click handlers to the views of its layout. The
 * constructor looks up each view by id within source and stores it in the matching activity field.
 * For clickable views it also installs a DebouncingOnClickListener that calls the activity's
 * handler method and keeps the view in one of the view fields. unbind later uses those stored
 * views to detach the listeners, clears the activity's fields, and may run only once.
 */
package com.talnero.helpdesk.ui.user.settings.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

/**
 * Created through ButterKnife.bind in the activity's onMAMCreate, which keeps the instance as its
 * Unbinder.
 */
public class SettingsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live. unbind sets it to null and relies on that to detect a
     * second call.
     */
    private SettingsDetailActivity target;

    /**
     * One reference per clickable view, eleven in all, matching the activity's eleven click
     * handlers. They are held only so unbind can remove the listeners; views bound to fields alone
     * are not kept here.
     */
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;
    private View view12;

    /**
     * Each lookup runs against source. If an id is missing or a view has the wrong class, Utils
     * throws, and the message carries the quoted field or method description, so a mismatch
     * between layout and fields fails inside onMAMCreate.
     */
    @UiThread
    public SettingsDetailActivity_ViewBinding(final SettingsDetailActivity target, View source) {
        this.target = target;

        // Views bound to a field but not to a click handler use findRequiredViewAsType, which
        // finds the view and casts it in one step.
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.vg_settings_root, "field 'vgRoot'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'toolbar'", Toolbar.class);
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", UserAvatarView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
        target.vgSoundVibrateIndividualOption =
            Utils.findRequiredViewAsType(
                source,
                R.id.vg_settings_sound_vibrate_individual_option,
                "field 'vgSoundVibrateIndividualOption'",
                ViewGroup.class
            );
        // A single lookup serves both the field and the click handler, which is why the
        // description names both.
        View view = Utils.findRequiredView(
            source,
            R.id.vg_settings_sound_vibrate_combined_option_container,
            "field 'vgSoundVibrateCombinedOptionContainer' and method 'onSoundVibrateCombinedOptionClicked'"
        );
        // castView checks the type of the view already found instead of searching for it again.
        target.vgSoundVibrateCombinedOptionContainer = Utils.castView(view, R.id.vg_settings_sound_vibrate_combined_option_container,
            "field 'vgSoundVibrateCombinedOptionContainer'", ViewGroup.class);
        view2 = view;
        // The debouncing listener drops clicks that arrive before the main thread has re-enabled
        // it after the previous click, so a rapid double tap calls
        // onSoundVibrateCombinedOptionClicked once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onSoundVibrateCombinedOptionClicked();
                }
            }
        );
        target.tvSoundName = Utils.findRequiredViewAsType(source, R.id.tv_settings_sound_name, "field 'tvSoundName'", TextView.class);
        // The vibrate switch gets a click listener as well as a field, so each tap on it reaches
        // vibrateToggleClicked.
        view = Utils.findRequiredView(source, R.id.tv_settings_vibrate, "field 'sVibrate' and method 'vibrateToggleClicked'");
        target.sVibrate = Utils.castView(view, R.id.tv_settings_vibrate, "field 'sVibrate'", Switch.class);
        view3 = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.vibrateToggleClicked();
                }
            }
        );
        target.tvSoundVibrateCombinedOption =
            Utils.findRequiredViewAsType(
                source,
                R.id.tv_settings_sound_vibrate_combined_option,
                "field 'tvSoundVibrateCombinedOption'",
                TextView.class
            );
        view = Utils.findRequiredView(source, R.id.vg_settings_home_page, "field 'vgHomePage' and method 'onHomePageClicked'");
        target.vgHomePage = Utils.castView(view, R.id.vg_settings_home_page, "field 'vgHomePage'", ViewGroup.class);
        view4 = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onHomePageClicked();
                }
            }
        );
        target.tvHomePageName = Utils.findRequiredViewAsType(source, R.id.tv_settings_home_name, "field 'tvHomePageName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vg_settings_theme, "field 'vgTheme' and method 'onThemeClicked'");
        target.vgTheme = Utils.castView(view, R.id.vg_settings_theme, "field 'vgTheme'", ViewGroup.class);
        view5 = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onThemeClicked();
                }
            }
        );
        target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.tv_settings_theme_name, "field 'tvThemeName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_delegate_approvals_and_allow_requesters_in_approval, "field 'flDelegateApprovals' and method 'onDelegateApprovalsClicked'");
        target.flDelegateApprovals = Utils.castView(
            view,
            R.id.fl_delegate_approvals_and_allow_requesters_in_approval,
            "field 'flDelegateApprovals'",
            FrameLayout.class
        );
        view6 = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onDelegateApprovalsClicked();
                }
            }
        );
        target.tvDelegatedApprovalsInfo =
            Utils.findRequiredViewAsType(
                source,
                R.id.tv_delegate_approvals_and_allow_requesters_in_approval,
                "field 'tvDelegatedApprovalsInfo'",
                TextView.class
            );
        // Bound as a plain View, so no type cast is checked for the divider.
        target.appearanceDivider = Utils.findRequiredView(source, R.id.view_appearance_divider, "field 'appearanceDivider'");
        target.helpAndFeedback = Utils.findRequiredViewAsType(source, R.id.ll_help_and_feedback, "field 'helpAndFeedback'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_settings_support, "field 'tvSupport' and method 'supportClicked'");
        target.tvSupport = Utils.castView(view, R.id.tv_settings_support, "field 'tvSupport'", TextView.class);
        view7 = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.supportClicked();
                }
            }
        );
        target.tvCustomizeAssetList = Utils.findRequiredViewAsType(source, R.id.tv_customize_asset_list, "field 'tvCustomizeAssetList'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vg_debugger_holder, "field 'vgDebuggerHolder' and method 'debuggerClicked'");
        target.vgDebuggerHolder = Utils.castView(view, R.id.vg_debugger_holder, "field 'vgDebuggerHolder'", ViewGroup.class);
        view8 = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.debuggerClicked();
                }
            }
        );
        target.supportContainer = Utils.findRequiredViewAsType(source, R.id.support_field, "field 'supportContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_customize_record_list_container, "field 'customizeRecordListContainer' and method 'onCustomizeAssetListClicked'");
        target.customizeRecordListContainer =
            Utils.castView(view, R.id.ll_customize_record_list_container, "field 'customizeRecordListContainer'", FrameLayout.class);
        view9 = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onCustomizeAssetListClicked();
                }
            }
        );
        target.delegateApprovalsLoaderContainer =
            Utils.findRequiredViewAsType(
                source,
                R.id.fl_delegate_approvals_and_allow_requesters_in_approval_loader_container,
                "field 'delegateApprovalsLoaderContainer'",
                FrameLayout.class
            );
        target.delegateApprovalsComposeView =
            Utils.findRequiredViewAsType(
                source,
                R.id.compose_view_delegate_approvals_and_allow_requesters_in_approval_loader,
                "field 'delegateApprovalsComposeView'",
                ComposeView.class
            );
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.settings_scroll_view, "field 'scrollView'", NestedScrollView.class);
        // Bound only for its click. No activity field holds this view, so view10 is the only
        // handle unbind has for it.
        view = Utils.findRequiredView(source, R.id.vg_notification, "method 'allNotificationsClicked'");
        view10 = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.allNotificationsClicked();
                }
            }
        );
        // Clicks on this view reach ringtoneChooserClicked, which hands off to
        // presenter.onRingtoneChooserClicked.
        view = Utils.findRequiredView(source, R.id.vgSoundVibrateIndividualOption, "method 'ringtoneChooserClicked'");
        view11 = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.ringtoneChooserClicked();
                }
            }
        );
        view = Utils.findRequiredView(source, R.id.tvAboutUs, "method 'aboutUsClicked'");
        view12 = view;
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.aboutUsClicked();
                }
            }
        );
    }

    /**
     * Runs from the activity's onMAMDestroy to drop every reference between the binding, the
     * activity and its views.
     */
    @Override
    public void unbind() {
        SettingsDetailActivity target = this.target;
        // A second call throws instead of quietly passing, because the first call already nulled
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are touched, so the guard above trips on any repeat call.
        this.target = null;

        // Nulls every bound field of the activity. Any code that reads those fields afterwards
        // gets null.
        target.vgRoot = null;
        target.toolbar = null;
        target.avatarView = null;
        target.tvUserName = null;
        target.tvUserEmail = null;
        target.vgSoundVibrateIndividualOption = null;
        target.vgSoundVibrateCombinedOptionContainer = null;
        target.tvSoundName = null;
        target.sVibrate = null;
        target.tvSoundVibrateCombinedOption = null;
        target.vgHomePage = null;
        target.tvHomePageName = null;
        target.vgTheme = null;
        target.tvThemeName = null;
        target.flDelegateApprovals = null;
        target.tvDelegatedApprovalsInfo = null;
        target.appearanceDivider = null;
        target.helpAndFeedback = null;
        target.tvSupport = null;
        target.tvCustomizeAssetList = null;
        target.vgDebuggerHolder = null;
        target.supportContainer = null;
        target.customizeRecordListContainer = null;
        target.delegateApprovalsLoaderContainer = null;
        target.delegateApprovalsComposeView = null;
        target.scrollView = null;

        // Detaches each stored listener so the views no longer reference the activity through it,
        // then drops the view reference.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
    }
}
