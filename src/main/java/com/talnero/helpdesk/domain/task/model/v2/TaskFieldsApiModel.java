package com.talnero.helpdesk.domain.task.model.v2;

import java.util.List;

/** The fields of the task form, as the helpdesk describes them. */
public class TaskFieldsApiModel {
    private List<Field> fields;

    public List<Field> getFields() {
        return fields;
    }

    /** A field: its name, label, kind (text, paragraph or dropdown), whether it is required, and its choices. */
    public static class Field {
        private String name;
        private String label;
        private String type;
        private boolean required;
        private List<Choice> choices;

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }

        public boolean isRequired() {
            return required;
        }

        public List<Choice> getChoices() {
            return choices;
        }
    }

    public static class Choice {
        private String value;
        private String label;

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }
}
