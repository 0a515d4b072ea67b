package catalog;

/**
 * The business-rule parameters as the ticket screens' view contracts name them: the request kinds
 * of servicecatalog.ServiceCatalogRequestParams, and the state of a form after its rules ran.
 */
public class ServiceCatalogRequestParams extends servicecatalog.ServiceCatalogRequestParams {
    protected ServiceCatalogRequestParams() {
    }

    /**
     * What the rules asked of the form beyond its fields: each flag is null where no rule set it
     * (show the types, show the due dates, the approvers are invalid).
     */
    public static class DateRange {
        private Boolean showTypes;
        private Boolean showDueDates;
        private Boolean invalidApprovers;

        public Boolean getShowTypes() {
            return showTypes;
        }

        public void setShowTypes(Boolean showTypes) {
            this.showTypes = showTypes;
        }

        public Boolean getShowDueDates() {
            return showDueDates;
        }

        public void setShowDueDates(Boolean showDueDates) {
            this.showDueDates = showDueDates;
        }

        public Boolean getInvalidApprovers() {
            return invalidApprovers;
        }

        public void setInvalidApprovers(Boolean invalidApprovers) {
            this.invalidApprovers = invalidApprovers;
        }
    }
}
