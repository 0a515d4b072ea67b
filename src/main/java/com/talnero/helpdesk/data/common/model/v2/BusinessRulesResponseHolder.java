package com.talnero.helpdesk.data.common.model.v2;

import java.util.List;
import java.util.Map;

/** The business rules of a form, with the form's fields that the rules act on. */
public class BusinessRulesResponseHolder {
    private List<Map<String, Object>> businessRules;
    private List<Map<String, Object>> changeFields;

    public List<Map<String, Object>> getBusinessRules() {
        return businessRules;
    }

    public List<Map<String, Object>> getChangeFields() {
        return changeFields;
    }

    public void setChangeFields(List<Map<String, Object>> changeFields) {
        this.changeFields = changeFields;
    }
}
