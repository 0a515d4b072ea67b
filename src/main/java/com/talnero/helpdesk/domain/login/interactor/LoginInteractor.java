/*
 * Declares the sign-in steps the login screens use: looking up a domain, signing in by password,
 * Google, web SSO or organisation sign-in, loading the signed-in user's details, and reading or
 * clearing the stored accounts. It also holds the app defaults that depend on the user, such as
 * whether onboarding was shown.
 */
package com.talnero.helpdesk.domain.login.interactor;

import Bl.b_2;
import Bl.w_2;

import com.talnero.helpdesk.domain.login.model.DomainDetail;
import com.talnero.helpdesk.domain.login.model.LoginDetail;
import com.talnero.helpdesk.domain.login.model.LoginSsoUserDetail;

import java.util.List;

import talnero.libraries.user.data.datasource.model.DomainAndUserPOJO;

/**
 * Sign-in: the domain lookup, the ways to sign in to it, loading the signed-in user's details,
 * and the stored accounts.
 */
public interface LoginInteractor {
    b_2 clearUserDetails();

    w_2<List<DomainAndUserPOJO>> getAllUserAccounts();

    /**
     * The DomainDetail it yields has the result code, any regional domain to ask instead, and the
     * sign-in options that decide which of the other login methods apply.
     */
    w_2<DomainDetail> getDomainDetail(String domain, String rssoToken);

    String getGoogleSignInServerClientId();

    boolean getIsGoogleSignInEnabled();

    boolean getIsOrgV2Enabled();

    w_2 getMobileAuthTokenFreshIdV2(String email, String password, String twoFactorCode, String type);

    String getOrgV2LoginUrl();

    String getOrgV2LogoutUrl();

    String getSsoLoginUrl();

    int getUsersCount();

    boolean isOnboardingScreenShown();

    b_2 loadUserDetails(String userEmail);

    b_2 loginGoogleUser(String email, String tokenId);

    b_2 loginUser(String email, String password);

    b_2 resetPassword(String email);

    /**
     * Takes the LoginDetail answer of an organisation sign-in, whose auth token and user kind are
     * present only when its login value is "success".
     */
    b_2 saveFreshIdOrgV2UserAndLoadDetails(LoginDetail loginDetail);

    /**
     * Takes the user that LoginSsoCookieParser reads from the helpdesk's cookies after a web
     * sign-in.
     */
    b_2 saveSsoUserAndLoadDetails(LoginSsoUserDetail loginSsoUserDetail, String username);

    b_2 sendUserDomainDetails(String email);

    void setAppDefaultsBasedOnUser();

    void setAppVersionCode(int versionCode);

    void setOnboardingScreenShown();
}
