package com.talnero.helpdesk.domain.common.util;

/** The fields a user can choose to show on the change list's rows, by the name the list setting stores. */
public enum ChangeListItemDefaultFields {
    STATUS_NAME("status_name"),
    IMPACT_NAME("impact_name"),
    OWNER_NAME("owner_name"),
    CHANGE_TYPE("change_type"),
    RISK_TYPE("risk_type"),
    REQUESTER_NAME("requester_name"),
    GROUP_NAME("group_name"),
    PRIORITY_NAME("priority_name"),
    APPROVAL_STATUS("approval_status");

    private final String fieldName;

    ChangeListItemDefaultFields(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
