/*
 * Drives the credentials screen: onLoginClicked and onGoogleSignInResult both feed signIn. signIn
 * shows progress, signs in and loads the user's details, then opens Home or maps the error onto
 * the View. A Google sign-in first checks that it is enabled and opens the Google flow; its result
 * comes back through onGoogleSignInResult. Pending calls live in a CompositeDisposable that
 * detachView clears.
 */
package loginpresenter;

import Bl.b_2;

import android.content.Context;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.login.exceptions.GoogleLoginFailedException;
import com.talnero.helpdesk.domain.login.exceptions.LoginFailedException;
import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;

import javax.inject.Inject;

import disposable.CompositeDisposable;

import loginview.LoginCredentialsView;

import mvp.Schedulers;

/**
 * The email and password step: checks that both are there, signs in to the domain looked up in
 * the step before, loads the user's details and opens Home. Google sign-in and the password reset
 * start here too.
 */
public class LoginCredentialsPresenter {
    private final Context context;
    private final LoginInteractor loginInteractor;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LoginCredentialsView view;

    @Inject
    public LoginCredentialsPresenter(Context context, LoginInteractor loginInteractor) {
        this.context = context;
        this.loginInteractor = loginInteractor;
    }

    public void attachView(LoginCredentialsView view) {
        this.view = view;
        // Each attach shows the forgot-password link.
        view.setForgotPasswordVisible(true);
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    public void onLoginClicked(CharSequence userNameText, CharSequence passwordText) {
        String email = userNameText == null ? "" : userNameText.toString().trim();
        // The email is trimmed but the password is not, so spaces in a password are kept.
        String password = passwordText == null ? "" : passwordText.toString();
        // Old field errors are cleared first so only the current check's message shows. The email
        // is checked before the password, so an empty form shows the email error alone.
        view.clearErrors();
        if (email.isEmpty()) {
            view.showUserNameError(R.string.login_error_email_empty);
            return;
        }
        if (password.isEmpty()) {
            view.showPasswordError(R.string.login_error_password_empty);
            return;
        }
        signIn(loginInteractor.loginUser(email, password), email);
    }

    public void onGoogleSignInClicked() {
        if (loginInteractor.getIsGoogleSignInEnabled()) {
            // Opened with null; the email and token come back later through onGoogleSignInResult.
            view.openGoogleSignIn(null);
        } else {
            view.showError(context.getString(R.string.login_error_google_disabled));
        }
    }

    public void onGoogleSignInResult(boolean isSuccess, String email, String token) {
        if (isSuccess) {
            signIn(loginInteractor.loginGoogleUser(email, token), email);
        } else {
            view.showError(context.getString(R.string.login_error_google_failed));
        }
    }

    public void onForgotPasswordClicked() {
        view.openForgotPassword();
    }

    /** The user's details are loaded once the sign-in has stored the user, so only then is the call made. */
    private void signIn(b_2 login, String email) {
        view.showLoginProgress();
        disposables.add(login
                .b(b_2.h(() -> loginInteractor.loadUserDetails(email)))
                .f(Schedulers.applyCompletableSchedulers())
                .t(this::onSignedIn, this::onSignInError));
    }

    private void onSignedIn() {
        if (view != null) {
            view.hideLoginProgress();
            view.openHome();
        }
    }

    private void onSignInError(Throwable error) {
        // The view may have been detached while the call ran; then the error is dropped.
        if (view == null) {
            return;
        }
        view.hideLoginProgress();
        // Bad credentials mark the password field. A failed Google sign-in shows a general
        // message, and any other error shows a connection error.
        if (error instanceof LoginFailedException) {
            view.showPasswordError(R.string.login_error_invalid_credentials);
        } else if (error instanceof GoogleLoginFailedException) {
            view.showError(context.getString(R.string.login_error_google_failed));
        } else {
            view.showError(context.getString(R.string.login_error_connection));
        }
    }
}
