/*
 * Account details that Gson fills from the user-details preloader's JSON. The fields have no
 * setters and are set only by deserialisation, so a key absent from the answer leaves its field
 * null, or false for the booleans.
 */
package talnero.libraries.user.data.datasource.model;

/** The helpdesk account as the user-details preloader describes it. */
public class AccountDetailAPIModel {
    private String id;
    private String name;
    private String fullDomain;
    private String planName;
    private String currencySymbol;
    private String dateFormat;
    private String portalName;
    /**
     * Both flags are primitives, so a missing key reads as false rather than null.
     */
    private boolean analyticsEnabled;
    private boolean hybridView;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullDomain() {
        return fullDomain;
    }

    public String getPlanName() {
        return planName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getPortalName() {
        return portalName;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean isHybridView() {
        return hybridView;
    }
}
