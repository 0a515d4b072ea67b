/*
 * Asks for the helpdesk domain, passes it to an injected presenter built with the LoginInfo from
 * the launch intent, and carries out what the presenter decides: credentials login, SSO login, or
 * a browser-based identity login. onMAMCreate reads the extras before injection because the
 * component factory takes loginInfo, then sets up views and listeners and attaches the view last.
 * While a request runs, showProgress makes the domain field read-only by stashing its key listener
 * in the view tag, and hideProgress puts it back. A close button, shown only when the launcher
 * asked for it, finishes the screen and may first open another screen when this is the only
 * activity in its task.
 */
package com.talnero.helpdesk.ui.login.activity;

import common.ScreenUtils;

import app.ui.binding.ProfileFormBinding;

import base.BaseActivity;

import browser.AuthBrowser;

import loginmodel.LoginInfo;

import loginpresenter.LoginDomainPresenter;

import loginview.LoginDomainView;

import navigation.AppNavigator;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.login.model.DomainDetail;
import vendor.idsession.FreshIdSdk;
import com.microsoft.intune.mam.client.app.Z_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import helper.ViewHelper;

import util.StringUtils;

public class LoginDomainActivity extends BaseActivity implements LoginDomainView {

    private static final String EXTRA_KEY_LOGIN_INFO = "EXTRA_KEY_LOGIN_INFO";

    private static final String EXTRA_KEY_IS_BACK_BUTTON_NEEDED = "EXTRA_KEY_IS_BACK_BUTTON_NEEDED";

    private ProfileFormBinding binding;

    /**
     * Read from the launch extras; defaults to false, which hides the close button.
     */
    private boolean showBackButton;

    /**
     * Null when the screen was started through createIntent.
     */
    private LoginInfo loginInfo;

    @Inject
    LoginDomainPresenter presenter;

    @Inject
    AppNavigator navigator;

    private void setupViews() {
        binding.nameText.setVisibility(View.GONE);
        binding.emailText.setPaintFlags(binding.emailText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // INVISIBLE rather than GONE keeps the close button's space in the layout.
        if (showBackButton) {
            binding.avatar.setVisibility(View.VISIBLE);
        } else {
            binding.avatar.setVisibility(View.INVISIBLE);
        }
    }

    private void bindListeners() {
        binding.saveButton.setOnClickListener(this::onContinueClicked);
        // The underlined email text forwards to the presenter's help-link handler.
        binding.emailText.setOnClickListener(this::onBackButtonClicked);
        binding.avatar.setOnClickListener(this::onCloseClicked);
        binding.editor.setOnTouchListener(this::onClearTextTouched);
    }

    private void onBackButtonClicked(View v) {
        ViewHelper.preventDoubleClick(v);
        requestBack();
    }

    private void onCloseClicked(View v) {
        ViewHelper.preventDoubleClick(v);
        closeScreen();
    }

    /**
     * Used only as the support action of the unknown-domain dialog.
     */
    private void onSupportClicked(View v) {
        ViewHelper.preventDoubleClick(v);
        presenter.onSupportActionClicked();
    }

    public void closeScreen() {
        // Does nothing while the close button is hidden.
        if (binding.avatar.getVisibility() == View.VISIBLE) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Looks at the front task: if this activity is its only member and on top, the
            // navigator opens a screen without animation before finishing, so closing does not
            // leave the task empty; otherwise it simply finishes.
            List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(10);
            if (taskInfoList.get(0).numActivities == 1 && taskInfoList.get(0).topActivity.getClassName().equals(getClass().getName())) {
                navigator.navigate(this, Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Same hit test as the password eye: right drawable first, then left; a tap on the icon asks
     * the presenter to clear the domain and consumes the event, other touches fall through to the
     * field.
     */
    private boolean onClearTextTouched(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawable = binding.editor.getCompoundDrawables();
            if (drawable[2] != null) {
                boolean tappedX = event.getX() >= (binding.editor.getWidth() - binding.editor.getTotalPaddingRight() - drawable[2].getBounds().width());
                if (tappedX) {
                    presenter.onClearDomainClicked();
                    return true;
                }
            } else if (drawable[0] != null) {
                boolean tappedX = event.getX() <= (binding.editor.getTotalPaddingLeft() + drawable[0].getBounds().width());
                if (tappedX) {
                    presenter.onClearDomainClicked();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * createIntent and getIntent both delegate to createIntentWithLoginInfo; without the
     * back-button extra the close button stays hidden.
     */
    public static Intent createIntent(Context context) {
        return createIntentWithLoginInfo(context, null);
    }

    public static Intent getIntent(Context context, LoginInfo loginInfo) {
        return createIntentWithLoginInfo(context, loginInfo);
    }

    public static Intent createIntentWithLoginInfo(Context context, LoginInfo loginInfo) {
        Intent intent = new Intent(context, LoginDomainActivity.class);
        intent.putExtra(EXTRA_KEY_LOGIN_INFO, loginInfo);
        return intent;
    }

    public static Intent createIntentWithBackButton(Context context, LoginInfo loginInfo, boolean isBackButtonNeeded) {
        Intent intent = new Intent(context, LoginDomainActivity.class);
        intent.putExtra(EXTRA_KEY_LOGIN_INFO, loginInfo);
        intent.putExtra(EXTRA_KEY_IS_BACK_BUTTON_NEEDED, isBackButtonNeeded);
        return intent;
    }

    @Override
    protected View getRootLayout() {
        return binding.formLayout;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    private void restoreState(Bundle b) {
        if (null != b) {
            // getParcelable returns null when the extra is absent or was put as null.
            loginInfo = b.getParcelable(EXTRA_KEY_LOGIN_INFO);
            showBackButton = b.getBoolean(EXTRA_KEY_IS_BACK_BUTTON_NEEDED, false);
        }
    }

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        binding = ProfileFormBinding.inflate(getLayoutInflater());
        setContentView(binding.formLayout);
        restoreState(getIntent().getExtras());
        // The component is built with loginInfo, so restoreState must run first.
        TalneRoApp.get(this)
                                            .getUserComponent()
                .loginDomainComponentFactory()
                .create(loginInfo)
                                            .inject(this);
        setupViews();
        bindListeners();
        // Attached last so presenter callbacks such as setDomain find the binding and listeners in
        // place.
        presenter.attachView(this);
    }

    @Override
    public void onMAMDestroy() {
        presenter.detachView();
        super.onMAMDestroy();
    }

    private void requestBack() {
        presenter.onHelpLinkClicked();
    }

    @Override
    public void setDomain(String domainUrl) {
        ViewHelper.setText(binding.editor, domainUrl);
        // Moves the cursor to the end of the new text; domainUrl must be non-null for length().
        binding.editor.setSelection(domainUrl.length());
    }

    private void onContinueClicked(View v) {
        ViewHelper.preventDoubleClick(v);
        ScreenUtils.hideKeyboard(this);
        presenter.onContinueClicked(binding.editor.getText());
    }

    @Override
    public void hideProgress() {
        ViewHelper.setTextRes(binding.saveButton, R.string.profile_save_button);
        // Puts back the key listener saved by showProgress, so it relies on showProgress having
        // stored it in the tag first.
        binding.editor.setKeyListener((KeyListener) binding.editor.getTag());
        binding.saveButton.setClickable(true);
        binding.saveButton.setEnabled(true);
    }

    @Override
    public void showProgress() {
        binding.saveButton.setEnabled(false);
        binding.saveButton.setClickable(false);
        // Saving the listener in the tag and setting null makes the field non-editable while
        // loading; hideProgress reads it back from the tag.
        binding.editor.setTag(binding.editor.getKeyListener());
        binding.editor.setKeyListener(null);
        ViewHelper.setTextRes(binding.saveButton, R.string.loader_login_title);
    }

    @Override
    public void openHelpdeskUrlInfo() {
        startActivity(LoginHelpdeskURLInfoScreen.createIntent(this));
    }

    @Override
    public void showUnknownDomainDialog() {
        // The support button runs onSupportClicked; the OK button has no listener.
        showAlertDialog(
                getString(R.string.login_dialog_title_domain_unknown),
                getString(R.string.login_dialog_message_domain_unknown),
                getString(R.string.support_action).toUpperCase(),
                this::onSupportClicked,
                getString(R.string.all_ok).toUpperCase(),
                null,
                false
        );
    }

    @Override
    public void showError(@StringRes int error) {
        binding.nameText.setVisibility(View.VISIBLE);
        ViewHelper.setText(binding.nameText, getString(error));
    }

    @Override
    public void hideError() {
        binding.nameText.setVisibility(View.GONE);
    }

    @Override
    public void openForgotHelpdeskUrl() {
        startActivity(ForgotLoginInfoActivity.createIntent(this, ForgotLoginInfoActivity.Mode.FORGOT_HELPDESK_URL));
    }

    @Override
    public void showErrorWithEmail(@StringRes int error, String email) {
        binding.nameText.setVisibility(View.VISIBLE);
        // The error string is a format whose placeholder is filled with the email.
        ViewHelper.setText(binding.nameText, String.format(getString(error), email));
    }

    @Override
    public void startFreshIdLogin(DomainDetail domainData, AuthBrowser browser) {

        // slug is sent only when present; prompt falls back to consent when the domain gives none.
        Map<String, String> queryParams = new HashMap<>();
        if (StringUtils.hasText(domainData.getOrgV2Slug())) {
            queryParams.put("slug", domainData.getOrgV2Slug());
        }
        if (StringUtils.hasText(domainData.getOrgV2Prompt())) {
            queryParams.put("prompt", domainData.getOrgV2Prompt());
        } else {
            queryParams.put("prompt","consent");
        }

        // The redirection handler learns which browser was used through this extra.
        Intent intent = new Intent(this, NewFreshIdRedirectionHandlerActivity.class);
        intent.putExtra("authentication_browser_name", browser.getName());
        PendingIntent pendingIntent;
        // From Android 12 (API 31) a PendingIntent must state its mutability, so FLAG_MUTABLE is
        // added there; FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with
        // the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = Z_2.c(this, 994400, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = Z_2.c(this, 994400, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String host = null;
        if (StringUtils.hasText(domainData.getDefaultSsoUrl())) {
            Uri domainUrl = Uri.parse(domainData.getDefaultSsoUrl());
            host = new StringBuilder().append("https://").append(domainUrl.getEncodedAuthority()).append(domainUrl.getPath()).toString();
        }

        // The host, organisation domain, client id, redirect URI, query parameters, browser type
        // and pending intent all go to the SDK's login call.
        FreshIdSdk.login(this, host, domainData.getOrgDomain(), domainData.getOrgV2ClientId(), Uri.parse("com.example.supportapp://login"), queryParams, browser.getBrowserType(), pendingIntent);
    }

    @Override
    public void openCredentialsLogin(String userName) {
        startActivity(LoginCredentialsActivity.createIntent(this, userName));
    }

    @Override
    public void openSsoLogin(String ssoMessage, LoginInfo loginInfo, Boolean isNormalLoginBlocked) {
        startActivity(LoginSsoActivity.createIntent(this, ssoMessage, loginInfo, isNormalLoginBlocked));
    }
}
