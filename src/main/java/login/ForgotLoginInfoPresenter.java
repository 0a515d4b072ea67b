/*
 * Validates an email and asks LoginInteractor either to reset the password or to mail the user's
 * domain details. It reports progress, success or a mapped error to an attached View. Requests are
 * held in a CompositeDisposable that detachView clears.
 */
package login;

import Bl.b_2;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException;
import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;

import javax.inject.Inject;

import disposable.CompositeDisposable;

import mvp.Schedulers;

/**
 * Has the helpdesk mail what the user forgot: the helpdesk URLs the email belongs to, or a link
 * to reset the password of the domain being signed in to.
 */
public class ForgotLoginInfoPresenter {

    /** The screen as the presenter drives it. */
    public interface View {
        void showProgress();

        void hideProgress();

        void showError(int message);

        void showMailSent(int message);
    }

    private final LoginInteractor loginInteractor;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private View view;

    @Inject
    public ForgotLoginInfoPresenter(LoginInteractor loginInteractor) {
        this.loginInteractor = loginInteractor;
    }

    public void attachView(View view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    public void onSendClicked(boolean forgotPassword, CharSequence emailText) {
        // A null or blank field becomes an empty string, which the email pattern rejects, so no
        // request is made.
        String email = emailText == null ? "" : emailText.toString().trim();
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // view is used here without a null check, so attachView must have been called first.
            view.showError(R.string.forgot_error_email_invalid);
            return;
        }
        view.showProgress();
        b_2 request = forgotPassword ? loginInteractor.resetPassword(email) : loginInteractor.sendUserDomainDetails(email);
        int sent = forgotPassword ? R.string.forgot_password_mail_sent : R.string.forgot_url_mail_sent;
        disposables.add(request.f(Schedulers.applyCompletableSchedulers()).t(() -> {
            // The result may arrive after detachView has nulled the view, so both callbacks check
            // it.
            if (view != null) {
                view.hideProgress();
                view.showMailSent(sent);
            }
        }, error -> {
            if (view != null) {
                view.hideProgress();
                // An unknown user gets its own message; any other failure is shown as a connection
                // error.
                view.showError(error instanceof UserNotAvailableException ? R.string.forgot_error_no_user : R.string.login_error_connection);
            }
        }));
    }
}
