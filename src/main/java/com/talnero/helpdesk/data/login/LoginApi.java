/*
 * Builds each sign-in request inside a lambda passed to w_2.m, with the HTTP call made through
 * httpClient from that lambda. Every URL is https plus a domain and a LoginDataConstants path;
 * POST bodies are form-encoded by form and sent with FORM as content type, and every call asks for
 * JSON. Only the preloaders send credentials, as basic auth from DataUtil; the other calls carry
 * what they need in the body or query.
 */
package com.talnero.helpdesk.data.login;

import Bl.w_2;

import android.net.Uri;

import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.data.login.util.LoginDataConstants;
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException;
import com.talnero.helpdesk.domain.login.model.DomainDetail;
import com.talnero.helpdesk.domain.login.model.GoogleLoginDetail;
import com.talnero.helpdesk.domain.login.model.LoginDetail;
import com.talnero.helpdesk.domain.login.model.SendUserDomainDetailsResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import httpclient.HttpClient;

import vendor.httpclient.HttpClientException;

import talnero.libraries.user.data.datasource.model.UserAccountDetailAPIResponse;

/**
 * The sign-in calls of the helpdesk: the domain lookup, password, Google and organisation sign-in,
 * password reset, the user-details preloaders, and the accounts service's mail of helpdesk URLs.
 * Each call runs when the returned Single is subscribed to.
 */
public class LoginApi {
    /**
     * Passed as the first argument of every httpClient call made here.
     */
    private static final String TAG = "LoginApi";
    /**
     * The content type of every POST here, matching the bodies that form builds.
     */
    private static final String FORM = "application/x-www-form-urlencoded";

    private final HttpClient httpClient;

    @Inject
    public LoginApi(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    private static String url(String domain, String path) {
        return "https://" + domain + path;
    }

    /**
     * A fresh map on each call, so one request's headers never carry over into another.
     */
    private static Map<String, String> jsonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * Takes names and values as alternating arguments, so ("email", e, "password", p) gives
     * "email=e&password=p" with Uri's percent-encoding; the count must be even, since each name's
     * value is read at the next index.
     */
    private static String form(String... namesAndValues) {
        Uri.Builder builder = new Uri.Builder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // A null value drops its pair, so an optional field such as the rsso token is simply
            // absent.
            if (namesAndValues[i + 1] != null) {
                builder.appendQueryParameter(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        // getEncodedQuery is null when no pair was added, so an all-null form yields an empty body
        // rather than null.
        String query = builder.build().getEncodedQuery();
        return query != null ? query : "";
    }

    /**
     * No token means no query string at all; otherwise token t gives url?rsso_token=t.
     */
    private static String withQuery(String url, String rssoToken) {
        return rssoToken == null ? url : url + "?" + form("rsso_token", rssoToken);
    }

    public w_2<DomainDetail> getDomainDetail(String domain, String rssoToken) {
        return w_2.m(() -> httpClient.get(TAG, jsonHeaders(),
                withQuery(url(domain, LoginDataConstants.DOMAIN_DETAIL_PATH), rssoToken), false, DomainDetail.class));
    }

    /** Asks the regional server named by the first lookup about the domain the user typed. */
    public w_2<DomainDetail> getRegionalDomainDetail(String regionalDomain, String domain, String rssoToken) {
        // The typed domain travels as a query parameter through form; a null token is dropped, and
        // with both values null the URL ends in a bare "?".
        return w_2.m(() -> httpClient.get(TAG, jsonHeaders(),
                url(regionalDomain, LoginDataConstants.DOMAIN_DETAIL_PATH) + "?" + form("domain", domain, "rsso_token", rssoToken),
                false, DomainDetail.class));
    }

    public w_2<LoginDetail> loginUser(String email, String password, String domain) {
        return w_2.m(() -> httpClient.post(TAG, jsonHeaders(), url(domain, LoginDataConstants.LOGIN_PATH),
                form("email", email, "password", password), FORM, false, LoginDetail.class));
    }

    public w_2<GoogleLoginDetail> loginGoogleUser(String tokenId, String domain) {
        return w_2.m(() -> httpClient.post(TAG, jsonHeaders(), url(domain, LoginDataConstants.GOOGLE_LOGIN_PATH),
                form("id_token", tokenId), FORM, false, GoogleLoginDetail.class));
    }

    /** Exchanges an organisation account's email, password and two-factor code for a helpdesk sign-in. */
    public w_2<LoginDetail> getMobileAuthTokenFreshIdV2(String domain, String email, String password, String twoFactorCode, String type) {
        // Any of the four values passed as null is left out of the body.
        return w_2.m(() -> httpClient.post(TAG, jsonHeaders(), url(domain, LoginDataConstants.ORG_V2_TOKEN_PATH),
                form("email", email, "password", password, "two_factor_code", twoFactorCode, "type", type), FORM, false, LoginDetail.class));
    }

    /** The helpdesk answers 404 for an email it has no user for: that is a UserNotAvailableException. */
    public w_2<JSONObject> resetPassword(String email, String domain) {
        return w_2.m(() -> {
            try {
                return httpClient.post(TAG, jsonHeaders(), url(domain, LoginDataConstants.PASSWORD_RESET_PATH),
                        form("email", email), FORM, false, JSONObject.class);
            } catch (HttpClientException e) {
                // Only a 404 is translated; any other HttpClientException is rethrown unchanged.
                throw e.getStatusCode() == 404 ? new UserNotAvailableException() : e;
            }
        });
    }

    public w_2<SendUserDomainDetailsResponse> sendUserDomainDetails(String email) {
        // The system property is read when this method is called, outside the lambda; without it
        // the fixed accounts domain from LoginDataConstants is used.
        String accounts = System.getProperty("helpdesk.accounts.domain", LoginDataConstants.ACCOUNTS_SERVICE_DOMAIN);
        return w_2.m(() -> httpClient.post(TAG, jsonHeaders(), url(accounts, LoginDataConstants.USER_DOMAIN_DETAILS_PATH),
                form("email", email), FORM, false, SendUserDomainDetailsResponse.class));
    }

    /**
     * Differs from mobilePreLoaderForRequester only in the path handed to preloader.
     */
    public w_2<UserAccountDetailAPIResponse> mobilePreLoaderForAgent(String authToken, String email, String domain) {
        return preloader(LoginDataConstants.AGENT_PRELOADER_PATH, authToken, domain);
    }

    public w_2<UserAccountDetailAPIResponse> mobilePreLoaderForRequester(String authToken, String email, String domain) {
        return preloader(LoginDataConstants.REQUESTER_PRELOADER_PATH, authToken, domain);
    }

    /**
     * The auth token goes into the basic-auth header from DataUtil, built inside the lambda
     * together with the request.
     */
    private w_2<UserAccountDetailAPIResponse> preloader(String path, String authToken, String domain) {
        return w_2.m(() -> httpClient.get(TAG, DataUtil.getCommonApiHeaders(domain, authToken), url(domain, path),
                false, UserAccountDetailAPIResponse.class));
    }
}
