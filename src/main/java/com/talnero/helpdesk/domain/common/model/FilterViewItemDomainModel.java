package com.talnero.helpdesk.domain.common.model;

import java.util.List;

/** One condition of a list view: a field, how it is compared, and the values it matches. */
public class FilterViewItemDomainModel {
    private final String condition;
    private final String operator;
    private final List<String> value;

    public FilterViewItemDomainModel(String condition, String operator, List<String> value) {
        this.condition = condition;
        this.operator = operator;
        this.value = value;
    }

    public String getCondition() {
        return condition;
    }

    public String getOperator() {
        return operator;
    }

    public List<String> getValue() {
        return value;
    }
}
