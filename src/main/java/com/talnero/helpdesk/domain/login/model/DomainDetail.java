package com.talnero.helpdesk.domain.login.model;

/**
 * What the helpdesk says about a domain: whether it is known (result code 1 with a full domain),
 * a regional domain to ask instead, and the sign-in options it offers (password, Google, web SSO,
 * organisation sign-in).
 */
public class DomainDetail {
    private int resultCode;
    private String fullDomain;
    private String regionalDomain;
    private boolean googleSigninEnabled;
    private boolean ssoEnabled;
    private String ssoMessage;
    private boolean normalLoginBlocked;
    private boolean orgV2Enabled;
    private String orgV2LoginUrl;
    private String orgV2LogoutUrl;
    private String orgV2ClientId;
    private String orgV2Slug;
    private String orgV2Prompt;
    private String defaultSsoUrl;
    private String orgDomain;

    public int getResultCode() {
        return resultCode;
    }

    public String getFullDomain() {
        return fullDomain;
    }

    public String getRegionalDomain() {
        return regionalDomain;
    }

    public boolean isGoogleSigninEnabled() {
        return googleSigninEnabled;
    }

    public boolean isSsoEnabled() {
        return ssoEnabled;
    }

    public String getSsoMessage() {
        return ssoMessage;
    }

    public boolean isNormalLoginBlocked() {
        return normalLoginBlocked;
    }

    public boolean isOrgV2Enabled() {
        return orgV2Enabled;
    }

    public String getOrgV2LoginUrl() {
        return orgV2LoginUrl;
    }

    public String getOrgV2LogoutUrl() {
        return orgV2LogoutUrl;
    }

    public String getOrgV2ClientId() {
        return orgV2ClientId;
    }

    public String getOrgV2Slug() {
        return orgV2Slug;
    }

    public String getOrgV2Prompt() {
        return orgV2Prompt;
    }

    public String getDefaultSsoUrl() {
        return defaultSsoUrl;
    }

    public String getOrgDomain() {
        return orgDomain;
    }
}
