package com.talnero.helpdesk.domain.change.model;

import java.util.Map;

/** One entry criterion of a status: a field condition (name, operator, value), or a group of them under fields. */
public class ChangeEntryCriterium {
    private String name;
    private String operator;
    private String value;
    private Map<String, ChangeConditionData> fields;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, ChangeConditionData> getFields() {
        return fields;
    }
}
