package com.talnero.helpdesk.domain.change.model;

import java.util.List;

/** One field of the change form: its name, label, type, whether it is required, its value and its choices. */
public class ChangeFieldProperty {
    private String id;
    private String fieldName;
    private String label;
    private String fieldType;
    private boolean required;
    private boolean custom;
    private String value;
    private List<String> choices;

    public String getId() {
        return id;
    }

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

    public boolean isCustom() {
        return custom;
    }

    public String getValue() {
        return value;
    }

    public List<String> getChoices() {
        return choices;
    }
}
