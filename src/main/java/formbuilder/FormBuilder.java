/*
 * Builds a ticket's edit form for the requester from its business rules and the values it already
 * has. The constructor hands every input to a RulesParams, and evaluate() passes the call on to
 * it. build() runs those rules again, then counts the fields marked required for customers and
 * checks whether any of them lacks a value. It wraps all of this in a BuiltForm.
 */
package formbuilder;

import java.util.List;
import java.util.Map;

import rules.RulesParams;

import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.user.data.model.account.AccountPortal;
import talnero.libraries.user.data.model.user.UserField;
import talnero.libraries.user.data.model.user.UserProperties;

/**
 * The requester's edit form of a ticket: rules.RulesParams evaluates the business rules on the
 * ticket's values; a field the requester must fill ("required_for_customers") that has no value
 * marks the form.
 */
public class FormBuilder extends ServiceCatalogRequestParams {
    private final RulesParams rules;
    private final List<Map<String, Object>> ticketFields;
    private final ExistingValues values;

    public FormBuilder(TicketType ticketType, FormMode formMode, UserType userType, List<Map<String, Object>> businessRules,
                       List<Map<String, Object>> ticketFields, ExistingValues values, UserProperties userProperties,
                       List<UserField> userFields, AccountPortal accountPortal, String accountId) {
        // The modes are converted by constant name, so a FormMode or UserType constant with no
        // FormKind or AgentType constant of the same name makes valueOf throw
        // IllegalArgumentException.
        this.rules = new RulesParams(ticketType, FormKind.valueOf(formMode.name()), AgentType.valueOf(userType.name()), businessRules,
                ticketFields, values, userProperties, userFields, accountPortal, accountId);
        // A null list becomes empty, so build() finds no fields and no required ones, while
        // RulesParams still receives the list as given.
        this.ticketFields = ticketFields == null ? java.util.Collections.emptyList() : ticketFields;
        this.values = values;
    }

    @Override
    public Rules evaluate() {
        return rules.evaluate();
    }

    @Override
    public BuiltForm build() {
        int required = 0;
        boolean requiredFieldEmpty = false;
        for (Map<String, Object> field : ticketFields) {
            // Only a Boolean true counts as required; a missing key, false, or the string "true"
            // do not.
            if (Boolean.TRUE.equals(field.get("required_for_customers"))) {
                required++;
                Map given = values.getFieldValues();
                // The flag stays set once set. A null value map, or a null value under the field's
                // name, counts as empty; a required "a" filled and "b" missing give required 2,
                // flag true.
                requiredFieldEmpty |= given == null || given.get(field.get("name")) == null;
            }
        }
        // With 5 fields of which 2 are required, the ranges are (0, 5) and (0, 2).
        return new BuiltForm(evaluate(), requiredFieldEmpty, new DateRange(0, ticketFields.size()), new DateRange(0, required));
    }

    /** The ticket's values and approval status the form starts from. */
    public static class ExistingValues extends RulesParams.Values {
        public ExistingValues(Map fieldValues, String approvalStatus) {
            super(fieldValues, approvalStatus);
        }
    }
}
