package talnero.libraries.ticket.lib.data.model.support.form;

import java.util.List;

/** A ticket form property: its name, label, whether it must be filled, its value and choices. */
public class TicketFieldProperty {
    private String fieldName;
    private String label;
    private String fieldType;
    private boolean required;
    private boolean requiredForClosure;
    private String value;
    private List<Choice> choices;
    /** The HTML of a content field. */
    private String content;

    public String getFieldName() {
        return fieldName;
    }

    public String getLabel() {
        return label;
    }

    public String getFieldType() {
        return fieldType;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isRequiredForClosure() {
        return requiredForClosure;
    }

    public String getValue() {
        return value;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public String getContent() {
        return content;
    }

    /** A choice; in a nested date field, a choice with children opens them, one without opens a date range. */
    public static class Choice {
        private String id;
        private String value;
        private List<Choice> choices;
        /** A date range of this choice may run past today. */
        private boolean isDefault;

        public List<Choice> getChoices() {
            return choices;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
