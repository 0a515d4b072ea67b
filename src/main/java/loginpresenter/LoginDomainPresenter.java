/*
 * Checks the domain the user typed, asks the interactor for that domain's details and, from them,
 * sends the view to organisation sign-in, web SSO or email and password, or shows the matching
 * error. attachView must run before the click handlers, which use the view without a null check.
 * The lookup's two callbacks return early once detachView has cleared the view, so a late answer
 * is dropped.
 */
package loginpresenter;

import androidx.annotation.Nullable;

import browser.AuthBrowser;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.login.exceptions.ExistingDomainException;
import com.talnero.helpdesk.domain.login.exceptions.InvalidDomainException;
import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;
import com.talnero.helpdesk.domain.login.model.DomainDetail;

import javax.inject.Inject;

import disposable.CompositeDisposable;

import loginmodel.LoginInfo;

import loginview.LoginDomainView;

import mvp.Schedulers;

import util.StringUtils;

/**
 * The helpdesk-domain step: looks the typed domain up and sends the user on to the sign-in the
 * domain offers (organisation sign-in, web SSO, or email and password), or says why it can't.
 */
public class LoginDomainPresenter {
    private final LoginInteractor loginInteractor;
    private final LoginInfo loginInfo;
    /**
     * Holds each lookup started by onContinueClicked so that detachView can clear them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LoginDomainView view;

    @Inject
    public LoginDomainPresenter(LoginInteractor loginInteractor, @Nullable LoginInfo loginInfo) {
        this.loginInteractor = loginInteractor;
        // May be null: it is passed on as is to SSO sign-in, and checked before its user name is
        // read for email and password sign-in.
        this.loginInfo = loginInfo;
    }

    /** A sign-in that starts with a known domain shows it in the field. */
    public void attachView(LoginDomainView view) {
        this.view = view;
        if (loginInfo != null && StringUtils.hasText(loginInfo.getDomain())) {
            view.setDomain(loginInfo.getDomain());
        }
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    public void onContinueClicked(CharSequence domainText) {
        // Null counts as empty and spaces are trimmed, so "  " stops here with the empty-domain
        // error while " acme " is looked up as "acme".
        String domain = domainText == null ? "" : domainText.toString().trim();
        if (domain.isEmpty()) {
            view.showError(R.string.login_error_domain_empty);
            return;
        }
        view.hideError();
        view.showProgress();
        disposables.add(loginInteractor.getDomainDetail(domain, null)
                .d(Schedulers.applySingleSchedulers())
                .v(this::onDomainDetail, this::onDomainError));
    }

    private void onDomainDetail(DomainDetail domainDetail) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // The order of checks decides: a domain with both organisation sign-in and SSO enabled
        // goes to organisation sign-in, and email and password is offered only when neither is on.
        if (domainDetail.isOrgV2Enabled()) {
            view.startFreshIdLogin(domainDetail, AuthBrowser.CUSTOM_TAB);
        } else if (domainDetail.isSsoEnabled()) {
            view.openSsoLogin(domainDetail.getSsoMessage(), loginInfo, domainDetail.isNormalLoginBlocked());
        } else {
            view.openCredentialsLogin(loginInfo != null ? loginInfo.getUserName() : null);
        }
    }

    private void onDomainError(Throwable error) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // An unknown domain gets the dialog whose support action is onSupportActionClicked; every
        // error other than these two exception types is shown as a connection error.
        if (error instanceof InvalidDomainException) {
            view.showUnknownDomainDialog();
        } else if (error instanceof ExistingDomainException) {
            view.showError(R.string.login_error_domain_signed_in);
        } else {
            view.showError(R.string.login_error_connection);
        }
    }

    public void onClearDomainClicked() {
        view.setDomain("");
        view.hideError();
    }

    public void onHelpLinkClicked() {
        view.openHelpdeskUrlInfo();
    }

    /** The unknown-domain dialog's support action: have the helpdesk URLs mailed. */
    public void onSupportActionClicked() {
        view.openForgotHelpdeskUrl();
    }
}
