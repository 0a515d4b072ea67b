package loginview;

import androidx.annotation.StringRes;

/** The email and password step of sign-in, as its presenter drives it. */
public interface LoginCredentialsView {
    void openHome();

    void clearErrors();

    void showPasswordError(@StringRes int message);

    void showUserNameError(@StringRes int message);

    void setForgotPasswordVisible(boolean isValid);

    void openGoogleSignIn(String email);

    void openForgotPassword();

    void showError(String error);

    void showLoginProgress();

    void hideLoginProgress();
}
