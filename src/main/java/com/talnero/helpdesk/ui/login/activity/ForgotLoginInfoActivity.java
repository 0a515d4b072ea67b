/*
 * Only the send tap reaches the presenter. It passes the typed text and whether the mode is
 * FORGOT_PASSWORD, and the presenter answers through the four View callbacks. Progress is shown by
 * disabling the send button. An error and a sent confirmation both land in the same message text,
 * so each replaces the one before. The mode travels through the intent as an enum name string and
 * is read back once, at creation.
 */
package com.talnero.helpdesk.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;

import javax.inject.Inject;

import login.ForgotLoginInfoPresenter;

/**
 * Asks for the email and has the helpdesk mail what was forgot: the helpdesk URLs
 * (FORGOT_HELPDESK_URL, from the domain step) or a password reset link (FORGOT_PASSWORD, from the
 * email and password step).
 */
public class ForgotLoginInfoActivity extends BaseActivity implements ForgotLoginInfoPresenter.View {

    public enum Mode {
        FORGOT_HELPDESK_URL,
        FORGOT_PASSWORD
    }

    private static final String EXTRA_KEY_MODE = "EXTRA_KEY_MODE";

    @Inject
    public ForgotLoginInfoPresenter presenter;

    private Mode mode;
    private EditText email;
    private Button send;
    private TextView message;

    /**
     * Stores the mode by its name, so it travels as a plain string extra; onMAMCreate turns it
     * back into a Mode with Mode.valueOf.
     */
    public static Intent createIntent(Context context, Mode mode) {
        return new Intent(context, ForgotLoginInfoActivity.class).putExtra(EXTRA_KEY_MODE, mode.name());
    }

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_login_info);
        String modeName = getIntent().getStringExtra(EXTRA_KEY_MODE);
        // A missing extra falls back to FORGOT_HELPDESK_URL. A string that names no constant would
        // make valueOf throw.
        mode = modeName != null ? Mode.valueOf(modeName) : Mode.FORGOT_HELPDESK_URL;
        TalneRoApp.get(this).getUserComponent().forgotLoginInfoComponentFactory().create().inject(this);
        ((TextView) findViewById(R.id.forgot_title)).setText(mode == Mode.FORGOT_PASSWORD ? R.string.forgot_password_title : R.string.forgot_url_title);
        email = findViewById(R.id.forgot_email);
        send = findViewById(R.id.forgot_send);
        message = findViewById(R.id.forgot_message);
        // The mode is checked at tap time, so true is passed only for FORGOT_PASSWORD. The field's
        // Editable is passed as it is, with no trimming here.
        send.setOnClickListener(v -> presenter.onSendClicked(mode == Mode.FORGOT_PASSWORD, email.getText()));
        // Attached only after all views are looked up, because the presenter's callbacks write to
        // send and message.
        presenter.attachView(this);
    }

    @Override
    public void onMAMDestroy() {
        presenter.detachView();
        super.onMAMDestroy();
    }

    @Override
    public void showProgress() {
        send.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        send.setEnabled(true);
    }

    @Override
    public void showError(int text) {
        message.setText(text);
    }

    @Override
    public void showMailSent(int text) {
        message.setText(text);
    }
}
