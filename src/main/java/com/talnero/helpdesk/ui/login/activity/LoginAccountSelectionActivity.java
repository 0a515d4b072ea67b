/*
 * Two presenters drive one list. The account selector presenter handles a tap on a stored account,
 * and the login selection presenter handles the add row and what follows a selection. When the
 * selector reports onAccountSelected, the activity forwards it to the login selection presenter.
 * That presenter's View callbacks, openHome and openSignIn, then move on to Home or to the domain
 * sign-in step. Both presenters are attached after injection and detached in reverse order on
 * destroy.
 */
package com.talnero.helpdesk.ui.login.activity;

import account.AccountSelectorPresenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;

import common.Navigator;

import java.util.List;

import javax.inject.Inject;

import login.LoginAccountSelectionPresenter;

import talnero.libraries.user.data.datasource.model.DomainAndUserPOJO;

/**
 * Shown at start when accounts are stored on the device but none is signed in as the current
 * one (the current one signed out): one row per account, and a row to sign in to another.
 */
public class LoginAccountSelectionActivity extends BaseActivity
        implements LoginAccountSelectionPresenter.View, AccountSelectorPresenter.View {

    @Inject
    public LoginAccountSelectionPresenter presenter;

    @Inject
    public AccountSelectorPresenter accountSelectorPresenter;

    @Inject
    Navigator navigator;

    private LinearLayout rows;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginAccountSelectionActivity.class);
    }

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account_selection);
        rows = findViewById(R.id.account_selection_rows);
        TalneRoApp.get(this).getUserComponent().loginAccountSelectionComponentFactory().create().inject(this);
        presenter.attachView(this);
        accountSelectorPresenter.attachView(this);
    }

    @Override
    public void onMAMDestroy() {
        accountSelectorPresenter.detachView();
        presenter.detachView();
        super.onMAMDestroy();
    }

    @Override
    public void showAccounts(List<DomainAndUserPOJO> accounts) {
        // Old rows are cleared first, so a repeated call replaces the list instead of appending to
        // it. The add row always comes last, and with an empty list it is the only row.
        rows.removeAllViews();
        for (DomainAndUserPOJO account : accounts) {
            // Each row shows that account's user email and display domain. The lambda captures the
            // loop's own account, so a tap reports the entry of the row that was tapped.
            addRow(getString(R.string.account_selection_row, account.getUser().email, account.getDomain().displayDomain),
                    () -> accountSelectorPresenter.onAccountClicked(account));
        }
        addRow(getString(R.string.account_selection_add), presenter::onAddAccountClicked);
    }

    private void addRow(String text, Runnable onClick) {
        TextView row = new TextView(this);
        row.setText(text);
        // The padding is given in raw pixels, not dp.
        row.setPadding(32, 32, 32, 32);
        row.setOnClickListener(v -> onClick.run());
        rows.addView(row);
    }

    @Override
    public void showLoadError() {
        handleError();
    }

    @Override
    public void onAccountSelected() {
        presenter.onAccountSelected();
    }

    @Override
    public void openHome() {
        navigator.navigateToHome();
        // Finishing takes the chooser off the back stack. openSignIn does not, so this screen
        // stays below the sign-in screen.
        finish();
    }

    @Override
    public void openSignIn() {
        startActivity(LoginDomainActivity.createIntentWithBackButton(this, null, true));
    }
}
