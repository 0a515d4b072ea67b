package talnero.libraries.user.data.model.domain;

import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity;

/**
 * A stored helpdesk domain as the app reads it: the full domain the server named, the domain as
 * the user typed it (the one URLs are built on) and its sign-in options.
 */
public class DomainDetail2 {
    private final DomainEntity entity;

    public DomainDetail2(DomainEntity entity) {
        this.entity = entity;
    }

    public Long getPk() {
        return entity.pk;
    }

    public String getDomain() {
        return entity.domain;
    }

    public String getDisplayDomain() {
        return entity.displayDomain;
    }

    public boolean getGoogleSignInEnabled() {
        return entity.googleSignInEnabled;
    }

    public boolean getOrgV2Enabled() {
        return entity.orgV2Enabled;
    }

    public String getOrgV2LoginUrl() {
        return entity.orgV2LoginUrl;
    }

    public String getOrgV2LogoutUrl() {
        return entity.orgV2LogoutUrl;
    }

    public String getDefaultSsoUrl() {
        return entity.defaultSsoUrl;
    }

    public String getOrgDomain() {
        return entity.orgDomain;
    }

    /** The organisation sign-in domain of the account, the URL its sign-out goes to. */
    public String getOrgUrl() {
        return entity.orgDomain;
    }
}
