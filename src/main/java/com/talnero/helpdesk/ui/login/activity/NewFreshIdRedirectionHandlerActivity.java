/*
 * The redirect URI is checked once, at creation. Only a login redirect that carries a code goes on
 * to the presenter's signIn, with the email read from the same URI. The presenter reports back
 * through openHome or showSignInFailed, and meanwhile the screen shows only a progress layout.
 */
package com.talnero.helpdesk.ui.login.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;

import common.Navigator;

import javax.inject.Inject;

import login.FreshIdRedirectionPresenter;

import redirection.RedirectionHandlerPresenter;

/**
 * Where an organisation sign-in comes back to (com.example.supportapp://login). With a code it
 * signs the user in and opens Home; with an error, or none, it says the sign-in failed.
 */
public class NewFreshIdRedirectionHandlerActivity extends BaseActivity implements FreshIdRedirectionPresenter.View {

    @Inject
    public FreshIdRedirectionPresenter presenter;

    @Inject
    public RedirectionHandlerPresenter redirectionHandlerPresenter;

    @Inject
    Navigator navigator;

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.layout_router_activity_progress);
        TalneRoApp.get(this).getUserComponent().freshIdRedirectionComponentFactory().create().inject(this);
        // Attached before signIn is called, so the presenter can report at once.
        presenter.attachView(this);
        Uri data = getIntent().getData();
        // Only the code is checked here, so signIn gets whatever getEmail returns, even for a URI
        // that holds no email.
        if (redirectionHandlerPresenter.isLoginRedirect(data) && redirectionHandlerPresenter.getCode(data) != null) {
            presenter.signIn(redirectionHandlerPresenter.getEmail(data), redirectionHandlerPresenter.getCode(data));
        } else {
            showSignInFailed();
        }
    }

    @Override
    public void onMAMDestroy() {
        presenter.detachView();
        super.onMAMDestroy();
    }

    @Override
    public void openHome() {
        navigator.navigateToHome();
        // Finishing keeps the back button from returning to this redirect screen.
        finish();
    }

    @Override
    public void showSignInFailed() {
        showAlertDialog(getString(R.string.login_org_title), getString(R.string.login_error_org_failed), true);
    }
}
