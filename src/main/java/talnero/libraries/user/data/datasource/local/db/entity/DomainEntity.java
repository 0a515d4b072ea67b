package talnero.libraries.user.data.datasource.local.db.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A helpdesk domain the user looked up: the full domain the server named, the domain as typed
 * (what URLs are built on), and the sign-in options the server reported for it.
 */
@Entity(tableName = "domain", indices = {@Index(value = "domain", unique = true)})
public class DomainEntity {
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public String domain;
    public String displayDomain;
    public boolean googleSignInEnabled;
    public boolean orgV2Enabled;
    public String orgV2LoginUrl;
    public String orgV2LogoutUrl;
    public String defaultSsoUrl;
    public String accountId;
    public String accountName;
    public String orgDomain;

    public DomainEntity(Long pk, String domain, String displayDomain, boolean googleSignInEnabled, boolean orgV2Enabled,
                        String orgV2LoginUrl, String orgV2LogoutUrl, String defaultSsoUrl, String accountId,
                        String accountName, String orgDomain) {
        this.pk = pk;
        this.domain = domain;
        this.displayDomain = displayDomain;
        this.googleSignInEnabled = googleSignInEnabled;
        this.orgV2Enabled = orgV2Enabled;
        this.orgV2LoginUrl = orgV2LoginUrl;
        this.orgV2LogoutUrl = orgV2LogoutUrl;
        this.defaultSsoUrl = defaultSsoUrl;
        this.accountId = accountId;
        this.accountName = accountName;
        this.orgDomain = orgDomain;
    }

    public String getDisplayDomain() {
        return displayDomain;
    }
}
