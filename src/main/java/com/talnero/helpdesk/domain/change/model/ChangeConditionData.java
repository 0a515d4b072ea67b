/*
 * Holds one field condition of a grouped entry criterion; ChangeEntryCriterium.fields maps names
 * to these, and deserialisation fills them.
 */
package com.talnero.helpdesk.domain.change.model;

/** A field condition inside an entry criterion. */
public class ChangeConditionData {
    private String name;
    private String operator;
    private String value;

    public String getName() {
        return name;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }
}
