package businessrules;

import formmodel.FormFieldModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The business-rule engine of a form. Each rule (as the server sends it) has conditions on field
 * values ({"field", "operator": is | is_not | is_empty | is_not_empty, "value"}, all of which must
 * hold, or any one when "match" is "any") and actions on fields ({"field", "action": mandatory |
 * optional | hide | show | disable | enable | set_value | clear_value | show_error, "value"}).
 * Evaluating the form runs every rule; evaluating a field runs the rules whose conditions name it
 * (a show_error stands whenever its rule holds).
 * The actions change the form's field models in place and the result names the fields changed; a
 * show_error action whose rule holds blocks the form's submission with its message.
 */
public abstract class ServiceCatalogRequestParams extends catalog.ServiceCatalogRequestParams {

    /** The kind of form the rules are asked for; the value the rules URL sends. */
    public static class FormType extends servicecatalog.ServiceCatalogRequestParams.Options {
        public static final FormType NEW_FORM = new FormType("new", null);
        public static final FormType EDIT_FORM = new FormType("edit", null);

        public FormType(String formType, String ticketType) {
            super(formType, ticketType);
        }
    }

    /** One evaluation: the fields it changed and the states the form is in after it. */
    public static class RequestResult {
        private final List<String> changedFieldNames;
        private final DateRange formState;
        private final DateRange ruleState;
        private final DateRange validationState;

        public RequestResult(List<String> changedFieldNames, DateRange formState, DateRange ruleState, DateRange validationState) {
            this.changedFieldNames = changedFieldNames;
            this.formState = formState;
            this.ruleState = ruleState;
            this.validationState = validationState;
        }

        public List<String> getChangedFieldNames() {
            return changedFieldNames;
        }

        public DateRange getFormState() {
            return formState;
        }

        public DateRange getRuleState() {
            return ruleState;
        }

        public DateRange getValidationState() {
            return validationState;
        }
    }

    private final List<Map<String, Object>> rules;
    private final DateRange state = new DateRange();
    private String validationMessage;

    protected ServiceCatalogRequestParams(List<Map<String, Object>> rules) {
        this.rules = rules != null ? rules : Collections.emptyList();
    }

    /** The form's fields by name, as the rules read and change them. */
    protected abstract Map<String, FormFieldModel> getFields();

    public RequestResult evaluateForm(Object event) {
        return evaluate(null);
    }

    public RequestResult evaluateField(String fieldName, Object event) {
        return evaluate(fieldName);
    }

    /** The message of the last evaluation's show_error rule, or null when none held. */
    public String getValidationMessage() {
        return validationMessage;
    }

    @SuppressWarnings("unchecked")
    private RequestResult evaluate(String fieldName) {
        Set<String> changed = new LinkedHashSet<>();
        validationMessage = null;
        for (Map<String, Object> rule : rules) {
            List<Map<String, Object>> conditions = list(rule.get("conditions"));
            if (!holds(conditions, "any".equals(rule.get("match")))) {
                continue;
            }
            // Errors stand while their rule holds, whichever field changed.
            boolean named = fieldName == null || names(conditions, fieldName);
            for (Map<String, Object> action : list(rule.get("actions"))) {
                String name = (String) action.get("field");
                if ("show_error".equals(action.get("action"))) {
                    validationMessage = String.valueOf(action.get("value"));
                } else if (named && apply(getFields().get(name), (String) action.get("action"), action.get("value"))) {
                    changed.add(name);
                }
            }
        }
        return new RequestResult(new ArrayList<>(changed), state, state, state);
    }

    private static boolean names(List<Map<String, Object>> conditions, String fieldName) {
        for (Map<String, Object> condition : conditions) {
            if (fieldName.equals(condition.get("field"))) {
                return true;
            }
        }
        return false;
    }

    private boolean holds(List<Map<String, Object>> conditions, boolean any) {
        for (Map<String, Object> condition : conditions) {
            FormFieldModel field = getFields().get((String) condition.get("field"));
            String value = field != null ? field.getValue() : null;
            boolean empty = value == null || value.isEmpty();
            String expected = text(condition.get("value"));
            boolean met;
            switch (String.valueOf(condition.get("operator"))) {
                case "is_not":
                    met = !expected.equals(value);
                    break;
                case "is_empty":
                    met = empty;
                    break;
                case "is_not_empty":
                    met = !empty;
                    break;
                default:
                    met = expected.equals(value);
            }
            if (met == any) {
                return any;
            }
        }
        return !any;
    }

    /** Applies one action to a field; true when the field changed. */
    private static boolean apply(FormFieldModel field, String action, Object value) {
        if (field == null || action == null) {
            return false;
        }
        String before = field.isRequired() + "|" + field.isHidden() + "|" + field.isEditable() + "|" + field.getValue();
        switch (action) {
            case "mandatory":
                field.setRequired(true);
                break;
            case "optional":
                field.setRequired(false);
                break;
            case "hide":
                field.setHidden(true);
                break;
            case "show":
                field.setHidden(false);
                break;
            case "disable":
                field.setEditable(false);
                break;
            case "enable":
                field.setEditable(true);
                break;
            case "set_value":
                field.setValue(text(value));
                break;
            case "clear_value":
                field.setValue(null);
                break;
            default:
                return false;
        }
        return !before.equals(field.isRequired() + "|" + field.isHidden() + "|" + field.isEditable() + "|" + field.getValue());
    }

    /** A rule value as the field holds it: numbers the JSON gave as 2.0 read "2". */
    private static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : Collections.emptyList();
    }
}
