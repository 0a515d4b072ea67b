/*
 * Lets the domain presenter drive the screen: fill or clear the domain field, show progress and
 * errors, and open the next sign-in step it picks.
 */
package loginview;

import androidx.annotation.StringRes;

import browser.AuthBrowser;

import com.talnero.helpdesk.domain.login.model.DomainDetail;

import loginmodel.LoginInfo;

/** The helpdesk-domain step of sign-in, as its presenter drives it. */
public interface LoginDomainView {
    void setDomain(String domainUrl);

    void showProgress();

    void hideProgress();

    void openHelpdeskUrlInfo();

    void showUnknownDomainDialog();

    void showError(@StringRes int error);

    void hideError();

    void openForgotHelpdeskUrl();

    void showErrorWithEmail(@StringRes int error, String email);

    void startFreshIdLogin(DomainDetail domainData, AuthBrowser browser);

    void openCredentialsLogin(String userName);

    /**
     * The SSO message and the blocked flag come straight from the domain details, and loginInfo
     * may be null.
     */
    void openSsoLogin(String ssoMessage, LoginInfo loginInfo, Boolean isNormalLoginBlocked);
}
