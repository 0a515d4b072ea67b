/*
 * Drives sign-in for a helpdesk app. It resolves a typed domain through LoginApi, stores the
 * domain row locally, and remembers that row's key in domainEntityPk. It then logs a user in by
 * password, Google token, SSO or org V2 detail, saves that user with per-type store rows, and
 * loads account details that feed analytics and Crashlytics keys. domainEntityPk is the shared
 * state: the constructor seeds it from the current user, getDomainDetail replaces it when a domain
 * is saved, and many later calls read it to find the domain to use. Local reads and writes go
 * through synchronous UserInteractor2 extension helpers and TalneRoDatabase DAOs.
 */
package com.talnero.helpdesk.domain.login.interactor.impl;

import Bl.b_2;
import Bl.w_2;

import ui.FormFieldView;

import analytics.AnalyticsTracker;

import logging.Logger;

import text.StringUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.common.util.PropertyReader;
import com.talnero.helpdesk.data.login.LoginApi;
import com.talnero.helpdesk.data.login.util.LoginDataConstants;
import com.talnero.helpdesk.domain.common.util.DomainUtil;
import com.talnero.helpdesk.domain.login.exceptions.ExistingDomainException;
import com.talnero.helpdesk.domain.login.exceptions.GoogleLoginFailedException;
import com.talnero.helpdesk.domain.login.exceptions.InvalidDomainException;
import com.talnero.helpdesk.domain.login.exceptions.LoginFailedException;
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException;
import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;
import com.talnero.helpdesk.domain.login.model.DomainDetail;
import com.talnero.helpdesk.domain.login.model.GoogleLoginDetail;
import com.talnero.helpdesk.domain.login.model.LoginDetail;
import com.talnero.helpdesk.domain.login.model.LoginSsoUserDetail;
import com.talnero.helpdesk.domain.login.model.SendUserDomainDetailsResponse;
import com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import talnero.features.change.data.datasource.local.db.enitity.ChangeStoreEntity;
import talnero.features.supportportal.data.datasource.local.db.entity.TicketSupportPortalStoreEntity;
import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.datasource.model.AccountDetailAPIModel;
import talnero.libraries.user.data.datasource.model.DomainAndUserPOJO;
import talnero.libraries.user.data.datasource.model.UserAccountDetailAPIModel;
import talnero.libraries.user.data.datasource.model.UserAccountDetailAPIResponse;
import talnero.libraries.user.data.datasource.model.UserDetailAPIModel;
import talnero.libraries.user.data.model.domain.DomainDetail2;
import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.model.user.UserDetail;
import talnero.libraries.user.domain.interactor.UserInteractor2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.deleteCurrentUserSync;
import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.getCurrentUserDetailSync;
import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.getCurrentUserEntitySync;
import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.getCurrentUserSync;
import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.getDomainDetailForPKSync;
import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.getDomainWithUserForDomainSync;
import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.getUsersCountSync;
import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.insertCurrentUserSync;
import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.insertOrUpdateDomainSync;
import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.saveCurrentUserSSOUserNameSync;
import static com.talnero.helpdesk.v2.domain.user.extension.UserInteractor2ExtensionKt.updateUserAccountInfoSync;

/**
 * Each instance keeps its own domain selection in domainEntityPk between calls, so a domain chosen
 * through getDomainDetail on one instance is not seen by another instance unless a current user
 * seeds it at construction.
 */
public class LoginInteractorImpl implements LoginInteractor {

    /**
     * Tag passed to Logger.logError when the analytics or Crashlytics helpers catch an exception.
     */
    private static final String TAG = LoginInteractorImpl.class.getCanonicalName();

    private Context context;
    private LoginApi loginApi;
    private AppStore appStore;
    private AnalyticsTracker analytics;
    private UserInteractor2 userInteractor2;
    private PropertyReader propertyReader;
    private TalneRoDatabase fsDatabase;

    /**
     * Primary key of the domain row the login flow targets. It is null until the constructor finds
     * a current user or getDomainDetail saves a domain. loginUser and getMobileAuthTokenFreshIdV2
     * check it for null before use; resetPassword and getIsGoogleSignInEnabled fall back to an
     * empty domain or false.
     */
    private Long domainEntityPk = null;

    public LoginInteractorImpl(@NonNull Context context, @NonNull LoginApi loginApi, @NonNull AppStore appStore,
                               @NonNull AnalyticsTracker analytics, @NonNull UserInteractor2 userInteractor2, @NonNull PropertyReader propertyReader,
                               @NonNull TalneRoDatabase fsDatabase) {
        this.context = context;
        this.loginApi = loginApi;
        this.appStore = appStore;
        this.analytics = analytics;
        this.userInteractor2 = userInteractor2;
        this.propertyReader = propertyReader;
        this.fsDatabase = fsDatabase;

        // Seeding from the stored current user lets a new instance target the signed-in user's
        // domain without another getDomainDetail call.
        UserEntity currentUserEntity = getCurrentUserEntitySync(userInteractor2);
        if (currentUserEntity != null) {
            domainEntityPk = currentUserEntity.getDomainFk();
        }
    }

    /**
     * Looks up the stored domain row by key and returns its domain value, or an empty string when
     * no row is found. Login, reset and preloader requests send this string.
     */
    @NonNull
    private String getDomain(long domainEntityPk) {
        DomainDetail2 domainDetail = UserInteractor2ExtensionKt.getDomainDetailForPKSync(userInteractor2, domainEntityPk);
        return domainDetail != null ? domainDetail.getDomain() : "";
    }

    /**
     * True only when a stored domain matches this string and has a user attached. getDomainDetail
     * uses this to refuse adding a domain that is already signed in.
     */
    private boolean isAnyUserSignedInDomain(@NonNull String domain) {
        var domainWithUser = getDomainWithUserForDomainSync(userInteractor2, domain);
        return domainWithUser != null && domainWithUser.getUser() != null;
    }

    /**
     * Both conditions must hold. For example, a result code of 1 with an empty full domain still
     * counts as invalid, and getDomainDetail then emits InvalidDomainException.
     */
    private boolean isValidDomain(@NonNull DomainDetail domainDetail) {
        return domainDetail.getResultCode() == 1 && !TextUtils.isEmpty(domainDetail.getFullDomain());
    }

    /**
     * Stores the server's full domain next to the domain as entered (its protocol prefix already
     * removed by the caller), together with the sign-in flags and URLs. The first DomainEntity
     * argument is null. The returned key is what getDomainDetail assigns to domainEntityPk.
     */
    private long saveDomain(@NonNull DomainDetail domainDetail, String domain) {
        DomainEntity domainEntity = new DomainEntity(
                null,
                domainDetail.getFullDomain(),
                domain,
                domainDetail.isGoogleSigninEnabled(),
                domainDetail.isOrgV2Enabled(),
                domainDetail.getOrgV2LoginUrl(),
                domainDetail.getOrgV2LogoutUrl(),
                domainDetail.getDefaultSsoUrl(),
                null,
                null,
                domainDetail.getOrgDomain()
                );
        return insertOrUpdateDomainSync(userInteractor2, domainEntity);
    }

    private void saveUserAndInitializeSettings(@NonNull String domain, @NonNull String email,
                                               @NonNull User.UserType userType, @NonNull String authToken, boolean isOccasionalAgent, boolean isDayPassConsumed) {
        // Any type other than AGENT is stored as REQUESTER. The branch below tests the original
        // userType, not userTypeInDB.
        User.UserType userTypeInDB = userType == User.UserType.AGENT ? User.UserType.AGENT : User.UserType.REQUESTER;
        User user = new User(domain, email, userTypeInDB, authToken, isOccasionalAgent, isDayPassConsumed);
        // The key of the inserted user row links the per-type store rows created below.
        long userEntityPk = insertCurrentUserSync(userInteractor2, user);
        // Requesters get a support-portal store row. Every other type gets a change store row plus
        // settings initialized for that user type.
        if (userType == User.UserType.REQUESTER) {
            var tsse = new TicketSupportPortalStoreEntity(null, null, null, null, userEntityPk);
            fsDatabase.ticketSupportPortalDao().insertTicketSupportPortalStoreEntity(tsse);
        } else {
            var attachmentIds = new ChangeStoreEntity(null, null, null, userEntityPk);
            fsDatabase.changeDao().insertChangeStoreEntity(attachmentIds);
            fsDatabase.settingsDao().initializeSettings(userEntityPk, userType);
        }
    }

    // Helper method to save user details part 1
    private void saveUserDetail1(UserAccountDetailAPIResponse userAccountDetailAPIResponse) {
        // update user info
        updateUserAccountInfoSync(userInteractor2, userAccountDetailAPIResponse);
        // The user is read back after the account update, so the user type reported to analytics
        // is the stored one.
        User currentUser = getCurrentUserSync(userInteractor2);
        UserAccountDetailAPIModel userAccountDetailAPIModel = userAccountDetailAPIResponse.getUserAccountDetail();
        // Analytics identity and crash keys are set only when a current user exists, the response
        // carries both user and account, and the account has analytics enabled. In any other case
        // nothing is reported.
        if (currentUser != null && userAccountDetailAPIModel.getUser() != null && userAccountDetailAPIModel.getAccount() != null &&
                userAccountDetailAPIModel.getAccount().isAnalyticsEnabled()) {
            AccountDetailAPIModel userAccount = userAccountDetailAPIModel.getAccount();
            UserDetailAPIModel userDetail = userAccountDetailAPIModel.getUser();
            setUserDetailsForAnalytics(userAccount.getId(), userAccount.getFullDomain(), userAccount.getPlanName(), userDetail.getId(),
                    userDetail.getUserTimeZone(), currentUser.getUserType(), userAccount.getCurrencySymbol(), userAccount.isHybridView());
            setUserDetailsForFirebaseCrashlytics(userAccount.getId(), userAccount.getPlanName(),
                    userDetail.getUserTimeZone(), currentUser.getUserType(), userAccount.getCurrencySymbol(), userAccount.isHybridView());
        }
    }

    /**
     * Collects account and user properties as strings and identifies the user by user id. User
     * type becomes "agent" or "requester", and hybrid view becomes "1" or "0"; for example, an
     * agent with hybrid view on is sent as "agent" and "1". Exceptions are logged and not
     * rethrown, so a tracking failure does not interrupt saveUserDetail1.
     */
    private void setUserDetailsForAnalytics(@NonNull String userAccountId, @NonNull String helpdeskUrl, @NonNull String planName,
                                            @NonNull String userId, @NonNull String userTimeZone, @NonNull User.UserType userType,
                                            @NonNull String userAccountCurrency, @NonNull boolean isHybridView) {
        try {
            Map<String, String> userDetailsForAnalytics = new HashMap<>();
            userDetailsForAnalytics.put("Account ID", userAccountId);
            userDetailsForAnalytics.put("Helpdesk URL", helpdeskUrl);
            userDetailsForAnalytics.put("Plan", planName);
            userDetailsForAnalytics.put("User ID", userId);
            userDetailsForAnalytics.put("User's Timezone", userTimeZone);
            String userTypeStr = userType == User.UserType.AGENT ? "agent" : "requester";
            userDetailsForAnalytics.put("User Type", userTypeStr);
            userDetailsForAnalytics.put("Currency", userAccountCurrency);
            String hybridViewStr = isHybridView ? "1" : "0";
            userDetailsForAnalytics.put("Hybrid View", hybridViewStr);
            analytics.identifyUser(userId, userDetailsForAnalytics);
        } catch (Exception e) {
            Logger.logError(TAG, e);
        }
    }

    /**
     * Sets the same properties as custom crash-report keys, leaving out helpdesk URL and user id.
     * Exceptions are logged and not rethrown.
     */
    private void setUserDetailsForFirebaseCrashlytics(
            @NonNull String userAccountId, @NonNull String planName, @NonNull String userTimeZone, @NonNull User.UserType userType,
            @NonNull String userAccountCurrency, @NonNull boolean isHybridView) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("Account ID", userAccountId);
            FirebaseCrashlytics.getInstance().setCustomKey("Plan", planName);
            FirebaseCrashlytics.getInstance().setCustomKey("User's Timezone", userTimeZone);
            String userTypeStr = userType == User.UserType.AGENT ? "agent" : "requester";
            FirebaseCrashlytics.getInstance().setCustomKey("User Type", userTypeStr);
            FirebaseCrashlytics.getInstance().setCustomKey("Currency", userAccountCurrency);
            String hybridViewStr = isHybridView ? "1" : "0";
            FirebaseCrashlytics.getInstance().setCustomKey("Hybrid View", hybridViewStr);
        } catch (Exception e) {
            Logger.logError(TAG, e);
        }
    }

    /**
     * Copies config-meta values into the response's user model before loadUserDetails passes it on
     * to be saved: the iris notification URL, the two CI flags, the user fields, and a
     * standardized time zone. The response object itself is changed.
     */
    private void updateUserDetail(
            @NonNull UserAccountDetailAPIResponse userAccountDetailAPIResponse) {
        String irisUrl = userAccountDetailAPIResponse.getConfigMeta().getIrisNotificationUrl();
        UserDetailAPIModel user = userAccountDetailAPIResponse.getUserAccountDetail().getUser();
        user.setIrisUrl(irisUrl);

        boolean attachCiVisible = userAccountDetailAPIResponse.getConfigMeta().getAssetConfiguration().isAttachCiVisible();
        user.setAttachCiVisible(attachCiVisible);

        boolean portalCiSearchEnabled = userAccountDetailAPIResponse.getConfigMeta().getAssetConfiguration().getPortalCiSearchEnabled();
        user.setPortalCiSearchEnabled(portalCiSearchEnabled);

        userAccountDetailAPIResponse.getUserAccountDetail().getUserProperties()
                .setUserFields(userAccountDetailAPIResponse.getConfigMeta().getUserFields());

        String userTimeZoneFromServer = user.getUserTimeZone();
        if (userTimeZoneFromServer != null) {
            // Whitespace is stripped before the lookup, so "Pacific Time" is looked up as
            // "PacificTime". A zone that the property reader does not know becomes an empty string
            // rather than null. When the server sends no time zone, the value is left as it is.
            String standardizedUserTimeZone = propertyReader.getTimeZone(userTimeZoneFromServer.replaceAll("\\s", ""));
            if (standardizedUserTimeZone == null) {
                standardizedUserTimeZone = "";
            }
            FormFieldView.setTimeZone(standardizedUserTimeZone);
            user.setUserTimeZone(standardizedUserTimeZone);
        }
    }

    //<editor-fold desc="Interface implementation">
    @Override
    public b_2 clearUserDetails() {
        // Removes the current user through deleteCurrentUserSync; the call sits inside the lambda
        // given to b_2.m.
        return b_2
                .m(() -> deleteCurrentUserSync(userInteractor2));
    }

    @NonNull
    @Override
    public w_2<List<DomainAndUserPOJO>> getAllUserAccounts() {
        // Returns every stored domain paired with its user, fetched inside the lambda given to
        // w_2.m.
        return w_2
                .m(() -> UserInteractor2ExtensionKt.getAllDomainsWithUserSync(userInteractor2));
    }

    @NonNull
    @Override
    public w_2<DomainDetail> getDomainDetail(@NonNull String domain, @Nullable String rssoToken) {
        String domainTemp = DomainUtil.removeProtocolPrefixIfAnyFromDomainUrl(domain);
        return loginApi
                .getDomainDetail(domainTemp, rssoToken)
                .k(domainDetail -> {
                    // When the server names a regional domain, the detail is fetched again from
                    // that region using the domain as entered. Otherwise the first detail is used
                    // as it is.
                    String regionalDomain = domainDetail.getRegionalDomain();

                    if (regionalDomain == null || StringUtils.isEmpty(regionalDomain)) {
                        return w_2.o(domainDetail);
                    } else {
                        return loginApi.getRegionalDomainDetail(regionalDomain, domainTemp, rssoToken);
                    }
                }).k(domainDetail -> w_2.e(emitter -> {
                    // The final detail is validated, and its full domain is normalized before the
                    // signed-in check. An already signed-in domain yields ExistingDomainException
                    // and nothing is saved. Otherwise the domain is saved, and domainEntityPk
                    // switches to the new row for later login calls.
                    if (isValidDomain(domainDetail)) {
                        String domainFullUrl = DomainUtil.removeProtocolPrefixIfAnyFromDomainUrl(domainDetail.getFullDomain());
                        if (isAnyUserSignedInDomain(domainFullUrl)) {
                            emitter.onError(new ExistingDomainException());
                        } else {
                            domainEntityPk = saveDomain(domainDetail, domainTemp);
                            emitter.onSuccess(domainDetail);
                        }
                    } else {
                        emitter.onError(new InvalidDomainException());
                    }
                }));
    }

    @Override
    public String getGoogleSignInServerClientId() {
        return LoginDataConstants.GOOGLE_SIGN_IN_SERVER_CLIENT_ID;
    }

    @Override
    public boolean getIsGoogleSignInEnabled() {
        // False when no domain is selected or its row is missing.
        boolean isGoogleSignInEnabled = false;
        if (domainEntityPk != null) {
            DomainDetail2 domainDetail = getDomainDetailForPKSync(userInteractor2, domainEntityPk);
            isGoogleSignInEnabled = domainDetail != null ? domainDetail.getGoogleSignInEnabled() : false;
        }
        return isGoogleSignInEnabled;
    }

    @Override
    public boolean getIsOrgV2Enabled() {
        // Returns false when no domain row is found for domainEntityPk.
        DomainDetail2 domainDetail = getDomainDetailForPKSync(userInteractor2, domainEntityPk);
        return domainDetail != null ? domainDetail.getOrgV2Enabled() : false;
    }

    @Override
    public w_2 getMobileAuthTokenFreshIdV2(@NonNull String email, @NonNull String password,
                                           @NonNull String twoFactorCode, @NonNull String type) {
        // Without a selected domain, no request is sent and an exception is handed to w_2.h.
        if (domainEntityPk == null) {
            return w_2.h(new Exception("DomainEntityPk is null"));
        }

        DomainDetail2 domainDetail = getDomainDetailForPKSync(userInteractor2, domainEntityPk);
        // The display domain is sent here, which is an empty string when the row is missing.
        String domain = domainDetail != null ? domainDetail.getDisplayDomain() : "";
        return loginApi.getMobileAuthTokenFreshIdV2(domain, email, password, twoFactorCode, type);
    }

    @Override
    public String getOrgV2LoginUrl() {
        DomainDetail2 domainDetail = getDomainDetailForPKSync(userInteractor2, domainEntityPk);
        // Empty string when no domain row is found.
        return domainDetail != null ? domainDetail.getOrgV2LoginUrl() : "";
    }

    @Override
    public String getOrgV2LogoutUrl() {
        DomainDetail2 domainDetail = getDomainDetailForPKSync(userInteractor2, domainEntityPk);
        // Empty string when no domain row is found.
        return domainDetail != null ? domainDetail.getOrgV2LogoutUrl() : "";
    }

    @NonNull
    @Override
    public String getSsoLoginUrl() {
        DomainDetail2 domainDetail = getDomainDetailForPKSync(userInteractor2, domainEntityPk);
        String domain = domainDetail != null ? domainDetail.getDisplayDomain() : "";
        return "https://" + domain + "/support/login";
    }

    @Override
    public int getUsersCount() {
        return getUsersCountSync(userInteractor2);
    }

    @Override
    public boolean isOnboardingScreenShown() {
        return appStore.isOnboardingScreenShown();
    }

    @NonNull
    @Override
    public b_2 loadUserDetails(@Nullable final String userEmail) {
        // The current user is read once, when this method is called. With a user, isAgent picks
        // the agent or requester preloader, called with the stored auth token and domain. The
        // response is then enriched by updateUserDetail and passed to saveUserDetail1. Without a
        // user, a lambda returning null takes the place of the request.
        User user = getCurrentUserSync(userInteractor2);
        return b_2
                .o(
                        (user != null ? (user.isAgent() ? loginApi.mobilePreLoaderForAgent(user.getAuthToken(), userEmail, getDomain(domainEntityPk)) :
                                loginApi.mobilePreLoaderForRequester(user.getAuthToken(), userEmail, getDomain(domainEntityPk))
                        ).p(
                                response -> {
                                    // Enrichment happens before saving, so the stored user carries
                                    // the iris URL, the CI flags and the standardized time zone.
                                    updateUserDetail(response);
                                    return response;
                                }

                        ) : w_2.<UserAccountDetailAPIResponse>m(() -> null)).p(
                                response -> {
                                    saveUserDetail1(response);
                                    return true;
                                }

                        )

                                     );
    }

    @Override
    public b_2 loginGoogleUser(final String email, final String tokenId) {
        // The domain is resolved once, so the sign-in request and the saved user use the same
        // domain string.
        final String domain = getDomain(domainEntityPk);
        return loginApi.loginGoogleUser(tokenId, domain).k(googleLoginDetail-> w_2.e(emitter-> {
            // Only the login value "success" counts. Any other value, null included, maps to
            // GoogleLoginFailedException carrying the server's error code.
            if ("success".equals(googleLoginDetail.getLogin())) {
                User.UserType userType = (googleLoginDetail.isAgent() ? User.UserType.AGENT : User.UserType.REQUESTER);
                // Google sign-ins always store the occasional-agent and day-pass flags as false.
                saveUserAndInitializeSettings(domain, email, userType, googleLoginDetail.getAuthToken(), false, false);
                emitter.onSuccess(googleLoginDetail);
            } else {
                emitter.onError(new GoogleLoginFailedException(googleLoginDetail.getErrorCode()));
            }
        })).y();
    }

    @NonNull
    @Override
    public b_2 loginUser(@NonNull final String email, @NonNull final String password) {
        // Without a selected domain, the method fails with LoginFailedException and sends no
        // request.
        if (domainEntityPk != null) {
            final String domain = getDomain(domainEntityPk);
            return loginApi
                    .loginUser(email, password, domain)
                    .k(loginDetail -> w_2.e(emitter -> {
                        // On "success", the user is saved with the occasional-agent and day-pass
                        // flags from the server. Any other value gives a LoginFailedException that
                        // carries no server detail.
                        if ("success".equals(loginDetail.getLogin())) {
                            User.UserType userType = (loginDetail.isAgent() ? User.UserType.AGENT : User.UserType.REQUESTER);
                            saveUserAndInitializeSettings(domain, email, userType, loginDetail.getAuthToken(), loginDetail.isOccasionalAgent(), loginDetail.isDayPassConsumed());
                            emitter.onSuccess(loginDetail);
                        } else {
                            emitter.onError(new LoginFailedException());
                        }
                    }))
                    .y();
        } else {
            return b_2.g(emitter -> emitter.onError(new LoginFailedException()));
        }
    }

    @Override
    public b_2 resetPassword(String email) {
        // With no domain selected, an empty domain string is sent.
        String domain = domainEntityPk != null ? getDomain(domainEntityPk) : "";
        // The reset response is not inspected; the lambda returns b_2.e() for any value.
        return loginApi
                .resetPassword(email, domain)
                .l(resetPasswordDetail -> b_2.e());
    }

    @NonNull
    @Override
    public b_2 saveFreshIdOrgV2UserAndLoadDetails(@NonNull LoginDetail loginDetail) {
        // The org V2 user is saved first, and loadUserDetails(null) is called from the follow-up
        // lambda. The save must come first because loadUserDetails reads the current user that
        // this step inserts.
        return w_2
                .m(() -> {
                    User.UserType userType = (loginDetail.isAgent() ? User.UserType.AGENT : User.UserType.REQUESTER);
                    saveUserAndInitializeSettings(getDomain(domainEntityPk), loginDetail.getEmail(), userType, loginDetail.getAuthToken(),
                            loginDetail.isOccasionalAgent(), loginDetail.isDayPassConsumed());
                    return true;
                })
                .l(isSuccess -> loadUserDetails(null));
    }

    @NonNull
    @Override
    public b_2 saveSsoUserAndLoadDetails(@NonNull LoginSsoUserDetail loginSsoUserDetail, String username) {
        // The user type comes straight from the SSO detail, and both flags are stored as false.
        // The SSO username is saved only after the insert, because saveCurrentUserSSOUserNameSync
        // writes to the current user.
        return w_2
                .m(() -> {
                    saveUserAndInitializeSettings(getDomain(domainEntityPk), loginSsoUserDetail.getEmail(), loginSsoUserDetail.getUserType(),
                            loginSsoUserDetail.getAuthToken(), false, false);
                    saveCurrentUserSSOUserNameSync(userInteractor2, username);
                    return true;
                })
                .l(isSuccess -> loadUserDetails(null));
    }

    @Override
    public b_2 sendUserDomainDetails(@NonNull String email) {
        return loginApi
                .sendUserDomainDetails(email)
                .l((SendUserDomainDetailsResponse resetPasswordDetail) -> {
                    // An available user yields b_2.e(); otherwise UserNotAvailableException is
                    // passed to b_2.l.
                    if (resetPasswordDetail.isAvailable()) {
                        return b_2.e();
                    } else {
                        return b_2.l(new UserNotAvailableException());
                    }
                });
    }

    @Override
    public void setAppDefaultsBasedOnUser() {
        // When there is no current user, nothing changes. Otherwise the time zone id goes to
        // FormFieldView, and the language is applied only when it is not empty.
        UserDetail userDetail = getCurrentUserDetailSync(userInteractor2);
        if (userDetail != null) {
            FormFieldView.setTimeZone(userDetail.getUserTimeZone().getId());
            if (StringUtils.isNotEmpty(userDetail.getLanguage())) {
                TalneRoApp.from(context).updateLanguage(userDetail.getLanguage());
            }
        }
    }

    @Override
    public void setAppVersionCode(int versionCode) {
        // Stored through AppStore.
        appStore.setAppVersionCode(versionCode);
    }

    @Override
    public void setOnboardingScreenShown() {
        // After this call, isOnboardingScreenShown reads true from the same AppStore.
        appStore.setOnboardingScreenShown(true);
    }
    //</editor-fold>
}
