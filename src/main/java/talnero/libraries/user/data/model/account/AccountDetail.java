package talnero.libraries.user.data.model.account;

/** The helpdesk account the user signed in to, as the preloader describes it. */
public class AccountDetail {
    /** A format value the helpdesk names, such as "dd/MM/yyyy". */
    public static class Format {
        private final String value;

        public Format(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String id;
    private String portalName;
    private String planName;
    private String currencySymbol;
    private String dateFormat;
    private boolean itilModulesFeature;

    public AccountDetail(String id, String portalName, String planName, String currencySymbol, String dateFormat) {
        this.id = id;
        this.portalName = portalName;
        this.planName = planName;
        this.currencySymbol = currencySymbol;
        this.dateFormat = dateFormat;
    }

    public String getId() {
        return id;
    }

    public String getPortalName() {
        return portalName;
    }

    public String getPlanName() {
        return planName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public Format getDateFormat() {
        return new Format(dateFormat);
    }

    /** Whether the account has the change, problem and release modules. */
    public boolean getItilModulesFeature() {
        return itilModulesFeature;
    }

    public void setItilModulesFeature(boolean itilModulesFeature) {
        this.itilModulesFeature = itilModulesFeature;
    }
}
