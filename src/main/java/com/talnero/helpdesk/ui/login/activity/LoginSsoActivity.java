/*
 * The web view drives everything. Each page finish hands its URL to onPageLoaded, which asks the
 * injected cookie parser for a user from that URL's cookies. The signingIn flag lets only one save
 * run at a time, so page finishes or redirects that come after a match start no second save. A
 * failed save clears the flag and shows a connection error, and the page stays open so the user
 * can try again.
 */
package com.talnero.helpdesk.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;
import com.talnero.helpdesk.domain.login.model.LoginSsoUserDetail;
import com.talnero.helpdesk.domain.login.util.LoginSsoCookieParser;

import common.Navigator;

import javax.inject.Inject;

import disposable.CompositeDisposable;

import loginmodel.LoginInfo;

import mvp.Schedulers;

/**
 * Web sign-in (SSO): shows the helpdesk's login page of the domain looked up before. Each time a
 * page has loaded, the helpdesk's cookies are read; once they name a signed-in user, the user is
 * stored, their details loaded and Home opened.
 */
public class LoginSsoActivity extends BaseActivity {
    private static final String EXTRA_KEY_SSO_MESSAGE = "EXTRA_KEY_SSO_MESSAGE";
    private static final String EXTRA_KEY_LOGIN_INFO = "EXTRA_KEY_LOGIN_INFO";
    private static final String EXTRA_KEY_IS_NORMAL_LOGIN_BLOCKED = "EXTRA_KEY_IS_NORMAL_LOGIN_BLOCKED";

    @Inject
    LoginInteractor loginInteractor;

    @Inject
    LoginSsoCookieParser cookieParser;

    @Inject
    Navigator navigator;

    /**
     * Holds the running save, so onMAMDestroy can clear it when the screen goes away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set from the moment a user is found until a save fails. It is not reset on success, because
     * the screen finishes then.
     */
    private boolean signingIn;

    public static Intent createIntent(Context context, String ssoMessage, LoginInfo loginInfo, Boolean isNormalLoginBlocked) {
        Intent intent = new Intent(context, LoginSsoActivity.class);
        intent.putExtra(EXTRA_KEY_SSO_MESSAGE, ssoMessage);
        intent.putExtra(EXTRA_KEY_LOGIN_INFO, loginInfo);
        intent.putExtra(EXTRA_KEY_IS_NORMAL_LOGIN_BLOCKED, isNormalLoginBlocked);
        return intent;
    }

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sso);
        TalneRoApp.get(this).getUserComponent().loginSsoComponentFactory().create().inject(this);
        TextView message = findViewById(R.id.sso_message);
        message.setText(getIntent().getStringExtra(EXTRA_KEY_SSO_MESSAGE));
        WebView webView = findViewById(R.id.sso_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoaded(url);
            }
        });
        // The start address comes from the interactor, not from the intent's extras.
        webView.loadUrl(loginInteractor.getSsoLoginUrl());
    }

    private void onPageLoaded(String url) {
        // getCookie can give null for a URL with no cookies. Only a non-null result from the
        // parser counts as a signed-in user.
        LoginSsoUserDetail user = cookieParser.parse(CookieManager.getInstance().getCookie(url));
        // Checked on every page finish, even while a save runs, so later pages are ignored until
        // signingIn is cleared.
        if (user == null || signingIn) {
            return;
        }
        signingIn = true;
        // On success the first lambda opens Home and closes this screen. The second lambda clears
        // signingIn and shows the error dialog.
        disposables.add(loginInteractor.saveSsoUserAndLoadDetails(user, user.getEmail())
                .f(Schedulers.applyCompletableSchedulers())
                .t(() -> {
                    navigator.navigateToHome();
                    finish();
                }, error -> {
                    // Cleared before the dialog, so the next page finish whose cookies name a user
                    // can start the save again.
                    signingIn = false;
                    showAlertDialog(getString(R.string.login_sso_title), getString(R.string.login_error_connection), true);
                }));
    }

    @Override
    public void onMAMDestroy() {
        disposables.clear();
        super.onMAMDestroy();
    }
}
