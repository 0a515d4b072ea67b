/*
 * Collects a user name and password, forwards them and the Google sign-in and forgot-password taps
 * to an injected presenter, and renders whatever the presenter calls back through the view
 * interface. onMAMCreate builds the binding, reads the user name from the launch intent, injects
 * the presenter and navigator, wires the views and only then attaches itself to the presenter;
 * onMAMDestroy detaches before the base teardown. The password field switches between masked and
 * plain text when its eye icon is tapped, tracked by a boolean field. Google sign-in runs as a
 * separate activity whose result comes back through onMAMActivityResult and is handed to the
 * presenter.
 */
package com.talnero.helpdesk.ui.login.activity;

import common.Navigator;
import common.ScreenUtils;

import app.widget.SnackbarBuilder;

import loginview.LoginCredentialsView;

import loginpresenter.LoginCredentialsPresenter;

import app.ui.binding.FormScrollBinding;

import base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import vendor.googlesignin.GoogleSignInActivity;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;

import javax.inject.Inject;

import helper.ViewHelper;

public class LoginCredentialsActivity extends BaseActivity implements LoginCredentialsView {

    private static final String EXTRA_KEY_LOGIN_USER_NAME = "EXTRA_KEY_LOGIN_USER_NAME";

    private static final String EXTRA_KEY_IS_GOOGLE_LOGIN_SUCCESS = "EXTRA_KEY_IS_GOOGLE_LOGIN_SUCCESS";

    private static final String EXTRA_KEY_EMAIL = "EXTRA_KEY_EMAIL";

    private static final String EXTRA_KEY_ID_TOKEN = "EXTRA_KEY_ID_TOKEN";

    /**
     * Request code that ties the Google sign-in launch to its result; onMAMActivityResult passes
     * any other code to the base class.
     */
    private static final int GET_GOOGLE_SIGN_IN_INFO = 1001;

    private FormScrollBinding binding;

    /**
     * Whether the password is shown in plain text; starts false and flips on each tap of the eye
     * icon.
     */
    private boolean passwordVisible;

    /**
     * Set only from the launch intent extras, so it is null when the activity was started without
     * that extra.
     */
    private String userName;

    @Inject
    LoginCredentialsPresenter presenter;

    @Inject
    Navigator navigator;

    private void prefillUserName() {
        // Underlines the title, which opens Google sign-in, OR-ing the flag in so the existing
        // paint flags are kept.
        binding.title.setPaintFlags(binding.title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // A null name leaves the field as the layout defines it.
        if (userName != null) {
            ViewHelper.setText(binding.notes, userName);
        }
    }

    private void bindListeners() {
        binding.icon.setOnClickListener(this::onBackButtonClicked);
        binding.actionButton.setOnClickListener(this::onLoginClicked);
        binding.title.setOnClickListener(this::onGoogleSignInClicked);
        binding.subtitle.setOnClickListener(this::onForgotPasswordClicked);
        binding.input.setOnTouchListener(this::togglePasswordVisibility);
        // Only afterTextChanged does work: emptying the user name also empties the password.
        ViewHelper.addTextChangedListener(binding.notes, new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearPasswordIfUserNameEmpty(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void onBackButtonClicked(View v) {
        ViewHelper.preventDoubleClick(v);
        goBack();
    }

    private void onLoginClicked(View v) {
        ViewHelper.preventDoubleClick(v);
        submitLogin();
    }

    private void onGoogleSignInClicked(View v) {
        ViewHelper.preventDoubleClick(v);
        onGoogleSignInRequested();
    }

    private void onForgotPasswordClicked(View v) {
        ViewHelper.preventDoubleClick(v);
        onForgotLoginInfoRequested();
    }

    /**
     * Consumes only an ACTION_UP that lands on the field's compound icon; every other touch
     * returns false so the field still takes focus and places its cursor as usual.
     */
    private boolean togglePasswordVisibility(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawable = binding.input.getCompoundDrawables();
            boolean isDrawableTouched = false;
            boolean isDrawableOnRight = true;
            // Drawable index 2 is the right slot and 0 the left; the right is checked first, so
            // with both present the left is ignored. Example: width 600, total right padding 80,
            // icon width 48 gives a hit zone of x at or above 472.
            if (drawable[2] != null) {
                isDrawableTouched = event.getX() >= (binding.input.getWidth() - binding.input.getTotalPaddingRight() - drawable[2].getBounds().width());
            } else if (drawable[0] != null) {
                isDrawableOnRight = false;
                isDrawableTouched = event.getX() <= (binding.input.getTotalPaddingLeft() + drawable[0].getBounds().width());
            }

            if (isDrawableTouched) {
                if (!passwordVisible) {
                    // Visible state: no transformation and a visible-password type, then the
                    // cursor is put back at the end so typing continues after the last character.
                    binding.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    binding.input.setTransformationMethod(null);
                    binding.input.setSelection(binding.input.getText().length());

                    if (isDrawableOnRight) {
                        // setCompoundDrawablesWithIntrinsicBounds replaces all four slots, so the
                        // icon is put back on the side it was found and the other slots are
                        // cleared.
                        binding.input.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_password_eyeon, 0);
                    } else {
                        binding.input.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_password_eyeon, 0, 0, 0);
                    }
                    passwordVisible = true;
                } else {
                    // Masked state: the password variation plus a PasswordTransformationMethod
                    // draws each character as a dot.
                    binding.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    binding.input.setTransformationMethod(new PasswordTransformationMethod());
                    binding.input.setSelection(binding.input.getText().length());

                    if (isDrawableOnRight) {
                        binding.input.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_password_eyeoff, 0);
                    } else {
                        binding.input.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_password_eyeoff, 0, 0, 0);
                    }
                    passwordVisible = false;
                }
                return true;
            }
        }
        return false;
    }

    private void clearPasswordIfUserNameEmpty(Editable s) {
        // Only a fully empty name clears the password; any text, even a single space, leaves it
        // untouched.
        if (TextUtils.isEmpty(s.toString())) {
             ViewHelper.setText(binding.input, "");
        }
    }

    /**
     * All three start hidden; the presenter later shows the error texts or the forgot-password
     * link through the view methods.
     */
    private void hideErrorViews() {
        binding.footer.setVisibility(View.GONE);
        binding.hint.setVisibility(View.GONE);
        binding.subtitle.setVisibility(View.GONE);
    }

    /**
     * The name goes under the same key restoreState reads; a null name is allowed and skips the
     * prefill.
     */
    public static Intent createIntent(Context context, String userName) {
        Intent intent = new Intent(context, LoginCredentialsActivity.class);
        intent.putExtra(EXTRA_KEY_LOGIN_USER_NAME, userName);
        return intent;
    }

    @Override
    protected View getRootLayout() {
        return binding.scrollView;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Receives the launch intent extras, not savedInstanceState, so the name always comes from the
     * intent.
     */
    private void restoreState(Bundle b) {
        if (null != b) {
            userName = b.getString(EXTRA_KEY_LOGIN_USER_NAME);
        }
    }

    private void goBack() {
        onBackPressed();
    }

    private void onGoogleSignInRequested() {
        presenter.onGoogleSignInClicked();
    }

    private void onForgotLoginInfoRequested() {
        presenter.onForgotPasswordClicked();
    }

    private void submitLogin() {
        // The keyboard is hidden before the raw field contents go to the presenter, which decides
        // on validation and which errors to show.
        ScreenUtils.hideKeyboard(this);

        presenter.onLoginClicked(binding.notes.getText(), binding.input.getText());
    }

    private void handleGoogleSignInResult(int resultCode, Intent data) {
        // A cancelled result or a missing data intent is dropped without telling the presenter; a
        // missing success flag counts as failure, and a missing email or token reaches the
        // presenter as null.
        if (resultCode == RESULT_OK && null != data) {
            boolean isSuccess = data.getBooleanExtra(EXTRA_KEY_IS_GOOGLE_LOGIN_SUCCESS, false);
            String userEmail = data.getStringExtra(EXTRA_KEY_EMAIL);
            String token = data.getStringExtra(EXTRA_KEY_ID_TOKEN);
            presenter.onGoogleSignInResult(isSuccess, userEmail, token);
        }
    }

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        // The binding must exist before any view code below runs; restoreState only needs the
        // intent.
        binding = FormScrollBinding.inflate(getLayoutInflater());
        setContentView(binding.scrollView);
        restoreState(getIntent().getExtras());
        // The @Inject fields stay null until this injection, so nothing above may use presenter or
        // navigator.
        TalneRoApp.get(this)
                .getUserComponent()
                .loginCredentialsComponentFactory()
                .create()
                .inject(this);
        // Listeners are attached after the prefill so the text watcher does not react to the
        // initial fill, and attachView comes last so presenter callbacks find the views wired.
        prefillUserName();
        bindListeners();
        hideErrorViews();
        presenter.attachView(this);
    }

    @Override
    public void onMAMDestroy() {
        // Detaching first means the presenter holds no reference to this activity once it is
        // destroyed.
        presenter.detachView();
        super.onMAMDestroy();
    }

    @Override
    public void openHome() {
        navigator.navigateToHome();
    }

    @Override
    public void clearErrors() {
        // Unlike hideErrorViews, leaves the forgot-password link's visibility as it is.
        binding.footer.setVisibility(View.GONE);
        binding.hint.setVisibility(View.GONE);
    }

    @Override
    public void showPasswordError(@StringRes int message) {
        binding.hint.setVisibility(View.VISIBLE);
        ViewHelper.setText(binding.hint, getString(message));
        // Focus moves to the field that is in error.
        binding.input.requestFocus();
    }

    @Override
    public void showUserNameError(@StringRes int message) {
        binding.footer.setVisibility(View.VISIBLE);
        ViewHelper.setText(binding.footer, getString(message));
        binding.notes.requestFocus();
    }

    @Override
    public void setForgotPasswordVisible(boolean isValid) {
        // Drives the forgot-password link, which hideErrorViews hides at start.
        binding.subtitle.setVisibility(isValid ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openGoogleSignIn(String email) {
        startActivityForResult(GoogleSignInActivity.createIntent(this, email), GET_GOOGLE_SIGN_IN_INFO);
    }

    @Override
    public void openForgotPassword() {
        startActivity(ForgotLoginInfoActivity.createIntent(this, ForgotLoginInfoActivity.Mode.FORGOT_PASSWORD));
    }

    @Override
    public void showError(String error) {
        new SnackbarBuilder(binding.scrollView, error).build().show();
    }

    @Override
    public void showLoginProgress() {
        // Disabling the button while a login runs stops repeat taps from submitting again;
        // hideLoginProgress restores the label and re-enables it.
        ViewHelper.setTextRes(binding.actionButton, R.string.loader_login_title);
        binding.actionButton.setEnabled(false);
    }

    @Override
    public void hideLoginProgress() {
        ViewHelper.setTextRes(binding.actionButton, R.string.login_action_title);
        binding.actionButton.setEnabled(true);
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GET_GOOGLE_SIGN_IN_INFO) {
            handleGoogleSignInResult(resultCode, data);
        } else {
            super.onMAMActivityResult(requestCode, resultCode, data);
        }
    }
}
