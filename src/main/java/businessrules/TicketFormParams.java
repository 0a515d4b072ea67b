/*
 * Holds what a ticket form's business rules run over: the ticket type, the form type, the request
 * and the form's values, with the rules passed up to ServiceCatalogRequestParams. The base class
 * reads the form through getFields, which hands back the map held inside FormValues, so the rules
 * see exactly the fields passed in that FormValues.
 */
package businessrules;

import formmodel.FormFieldModel;

import java.util.List;
import java.util.Map;

import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.user.data.model.account.AccountPortal;
import talnero.libraries.user.data.model.user.UserField;
import talnero.libraries.user.data.model.user.UserProperties;

/** The business rules of a ticket form, run over the form's fields for a ticket type and user. */
public class TicketFormParams extends ServiceCatalogRequestParams {
    private final TicketType ticketType;
    private final FormType formType;
    private final BusinessRulesRequest request;
    private final FormValues values;

    /** The form's fields by name and the name of the ticket's requester. */
    public static class FormValues {
        private final Map<String, FormFieldModel> fields;
        private final String requesterName;

        /**
         * Callers must pass a map of field name to FormFieldModel; the raw map is stored
         * unchecked, so a value of another type would only fail where it is read as a
         * FormFieldModel.
         */
        @SuppressWarnings("unchecked")
        public FormValues(Map fields, String requesterName) {
            this.fields = fields;
            this.requesterName = requesterName;
        }

        public String getRequesterName() {
            return requesterName;
        }
    }

    public TicketFormParams(TicketType ticketType, FormType formType, BusinessRulesRequest request,
                            List<Map<String, Object>> rules, List<Map<String, Object>> ticketFields, FormValues values,
                            UserProperties userProperties, List<UserField> userFields, AccountPortal accountPortal,
                            String accountId) {
        super(rules);
        this.ticketType = ticketType;
        this.formType = formType;
        this.request = request;
        this.values = values;
    }

    @Override
    protected Map<String, FormFieldModel> getFields() {
        // Returns the FormValues' own map, not a copy, so a change the rules make to this map also
        // shows in the caller's map.
        return values.fields;
    }
}
