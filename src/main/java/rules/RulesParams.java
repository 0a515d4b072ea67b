/*
 * Evaluates a ticket form's business rules against the ticket's current field values. Each rule
 * whose conditions all match contributes its actions: disabling reply or note, or adding choice
 * ids to hide for a field. After all rules are read, each of the five choice fields with hidden
 * ids gets a FieldRule listing the form's remaining choices. A field with nothing hidden gets
 * null.
 */
package rules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import options.Option;

import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.user.data.model.account.AccountPortal;
import talnero.libraries.user.data.model.user.UserField;
import talnero.libraries.user.data.model.user.UserProperties;

/**
 * The business rules of the ticket's edit form applied to the ticket's values. A rule is a map
 * with "conditions" (field name to the value it must have) and "actions"; an action names a
 * "field" and either "hide_options" (values to drop from a choice field) or "disable" of "reply"
 * or "note". The fields a rule can act on are status, priority, urgency, group_id and
 * responder_id.
 */
public class RulesParams extends ServiceCatalogRequestParams {
    private final TicketType ticketType;
    private final FormKind formKind;
    private final AgentType agentType;
    private final List<Map<String, Object>> businessRules;
    private final List<Map<String, Object>> ticketFields;
    private final Values values;
    private final UserProperties userProperties;
    private final List<UserField> userFields;
    private final AccountPortal accountPortal;
    private final String accountId;

    public RulesParams(TicketType ticketType, FormKind formKind, AgentType agentType, List<Map<String, Object>> businessRules,
                       List<Map<String, Object>> ticketFields, Values values, UserProperties userProperties, List<UserField> userFields,
                       AccountPortal accountPortal, String accountId) {
        this.ticketType = ticketType;
        this.formKind = formKind;
        this.agentType = agentType;
        // Null lists become empty ones, so evaluate and rule can loop over them without null
        // checks.
        this.businessRules = businessRules == null ? Collections.emptyList() : businessRules;
        this.ticketFields = ticketFields == null ? Collections.emptyList() : ticketFields;
        this.values = values;
        this.userProperties = userProperties;
        this.userFields = userFields;
        this.accountPortal = accountPortal;
        this.accountId = accountId;
    }

    @Override
    public Rules evaluate() {
        // Both start enabled; a matching rule can only turn them off, never back on.
        boolean replyEnabled = true;
        boolean noteEnabled = true;
        Map<String, List<String>> hidden = new java.util.HashMap<>();
        for (Map<String, Object> rule : businessRules) {
            if (!matches(rule.get("conditions"))) {
                continue;
            }
            Object actions = rule.get("actions");
            // Actions that are not a list count as no actions.
            for (Object a : actions instanceof List ? (List) actions : Collections.emptyList()) {
                Map action = (Map) a;
                Object field = action.get("field");
                if ("disable".equals(action.get("type")) && "reply".equals(field)) {
                    replyEnabled = false;
                } else if ("disable".equals(action.get("type")) && "note".equals(field)) {
                    noteEnabled = false;
                } else if (action.get("hide_options") instanceof List && field != null) {
                    // Hidden ids build up across all matching rules under the action's field name,
                    // duplicates included; ids are compared as strings, so 4 and "4" hide the same
                    // choice.
                    hidden.computeIfAbsent(field.toString(), k -> new ArrayList<>()).addAll(strings((List) action.get("hide_options")));
                }
            }
        }
        // Hidden entries for field names other than these five are collected but not returned.
        return new Rules(replyEnabled, noteEnabled, rule("status", hidden), rule("priority", hidden), rule("urgency", hidden),
                rule("group_id", hidden), rule("responder_id", hidden));
    }

    /**
     * A rule without a conditions map always applies. Otherwise every condition must equal the
     * ticket's value, with String.valueOf applied to both sides: a condition priority 2 matches a
     * value "2", but a missing or null value, or no field values at all, fails the rule.
     */
    private boolean matches(Object conditions) {
        if (!(conditions instanceof Map)) {
            return true;
        }
        for (Object e : ((Map) conditions).entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            Object value = values.getFieldValues() == null ? null : values.getFieldValues().get(entry.getKey());
            if (value == null || !String.valueOf(value).equals(String.valueOf(entry.getValue()))) {
                return false;
            }
        }
        return true;
    }

    /** The field's rule when the rules hide some of its choices, else null. */
    private FieldRule rule(String name, Map<String, List<String>> hidden) {
        // Options are rebuilt from every form field with this name whose choices are a list, and
        // each kept choice becomes an Option of its value and id strings. For example, status
        // choices with ids 2, 3 and 4 and hide_options [4] leave options for 2 and 3. When no
        // field matches, the rule holds an empty list, which is still not null.
        List<String> drop = hidden.get(name);
        if (drop == null) {
            return null;
        }
        List<Option> kept = new ArrayList<>();
        for (Map<String, Object> field : ticketFields) {
            if (name.equals(field.get("name")) && field.get("choices") instanceof List) {
                for (Object c : (List) field.get("choices")) {
                    Map choice = (Map) c;
                    String id = String.valueOf(choice.get("id"));
                    if (!drop.contains(id)) {
                        kept.add(new Option(String.valueOf(choice.get("value")), id));
                    }
                }
            }
        }
        return new FieldRule(new OptionList(kept));
    }

    /**
     * Each element passes through String.valueOf, so a null element becomes "null".
     */
    private static List<String> strings(List list) {
        List<String> out = new ArrayList<>();
        for (Object o : list) {
            out.add(String.valueOf(o));
        }
        return out;
    }

    /** The ticket's field values and approval status the rules are evaluated on. */
    public static class Values {
        /**
         * A raw map of field name to value; when it is null, every rule that has conditions fails.
         */
        private final Map fieldValues;
        private final String approvalStatus;

        public Values(Map fieldValues, String approvalStatus) {
            this.fieldValues = fieldValues;
            this.approvalStatus = approvalStatus;
        }

        public Map getFieldValues() {
            return fieldValues;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }
    }
}
