package servicecatalog;

/**
 * Parameters shared by the request forms (tickets, service items): here, which side's business
 * rules a form asks for, and under which conditions they are evaluated.
 */
public final class ServiceCatalogRequestParams {
    private ServiceCatalogRequestParams() {
    }

    /** Whose form the business rules are for. */
    public enum BusinessRulesRequest {
        AGENT,
        REQUESTER
    }

    /** The form the rules apply to (new or edit) and the ticket type it is for. */
    public static class ConditionsRequest {
        private final String formType;
        private final String ticketType;

        public ConditionsRequest(String formType, String ticketType) {
            this.formType = formType;
            this.ticketType = ticketType;
        }

        public String getFormType() {
            return formType;
        }

        public String getTicketType() {
            return ticketType;
        }
    }
}
