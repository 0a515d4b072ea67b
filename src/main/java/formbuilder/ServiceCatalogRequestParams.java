package formbuilder;

/**
 * rules.ServiceCatalogRequestParams as the requester's ticket page builds its edit form: whose
 * form, which form, and the form that the rules leave.
 */
public abstract class ServiceCatalogRequestParams extends rules.ServiceCatalogRequestParams {

    /** Builds the form from the rules evaluated on the ticket's values. */
    public abstract BuiltForm build();

    /** Which form the rules are for. */
    public enum FormMode {
        NEW_FORM, EDIT_FORM
    }

    /** Whose form the rules are for. */
    public enum UserType {
        AGENT, REQUESTER
    }

    /**
     * The built form: whether a reply may be sent, whether a required field is left empty, and
     * the spans of its fields (all of them, and the required ones).
     */
    public static class BuiltForm {
        private final Rules rules;
        private final boolean requiredFieldEmpty;
        private final DateRange startRange;
        private final DateRange endRange;

        public BuiltForm(Rules rules, boolean requiredFieldEmpty, DateRange startRange, DateRange endRange) {
            this.rules = rules;
            this.requiredFieldEmpty = requiredFieldEmpty;
            this.startRange = startRange;
            this.endRange = endRange;
        }

        public Rules getRules() {
            return rules;
        }

        public boolean getVisibleFields() {
            return rules.isReplyEnabled();
        }

        public boolean getRequiredFields() {
            return requiredFieldEmpty;
        }

        public DateRange getStartRange() {
            return startRange;
        }

        public DateRange getEndRange() {
            return endRange;
        }
    }
}
