/*
 * Carries a form's business rules and the field definitions they act on as lists of string-keyed
 * maps, so rules and fields are read by key rather than through typed classes. Either constructor
 * fills it, and getFieldsByItem reindexes the request item fields by their item_id.
 */
package com.talnero.helpdesk.data.common.model.v2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The business rules of a form, with the form's fields that the rules act on. */
public class BusinessRulesResponseHolder {
    private List<Map<String, Object>> businessRules;
    private List<Map<String, Object>> changeFields;
    private List<Map<String, Object>> ticketFields;
    private List<Map<String, Object>> requestItemFields;

    public BusinessRulesResponseHolder() {
    }

    /**
     * The parameter order is rules, ticket fields, change fields, request item fields, which
     * differs from the field declaration order; swapping two list arguments compiles fine but
     * mixes up the lists.
     */
    public BusinessRulesResponseHolder(List<Map<String, Object>> businessRules, List<Map<String, Object>> ticketFields,
                                       List<Map<String, Object>> changeFields, List<Map<String, Object>> requestItemFields) {
        this.businessRules = businessRules;
        this.ticketFields = ticketFields;
        this.changeFields = changeFields;
        this.requestItemFields = requestItemFields;
    }

    /**
     * Returns the same list as getBusinessRules.
     */
    public List<Map<String, Object>> getBusinessRule() {
        return businessRules;
    }

    public List<Map<String, Object>> getTicketFields() {
        return ticketFields;
    }

    public List<Map<String, Object>> getBusinessRules() {
        return businessRules;
    }

    public List<Map<String, Object>> getChangeFields() {
        return changeFields;
    }

    public void setChangeFields(List<Map<String, Object>> changeFields) {
        this.changeFields = changeFields;
    }

    /** The rule fields of each requested item, by the item's id (the request item fields in order). */
    public Map<String, Map<String, Object>> getFieldsByItem() {
        // A null list gives null rather than an empty map, so callers must check for null.
        if (requestItemFields == null) {
            return null;
        }
        // LinkedHashMap keeps the items in list order; a later item with an item_id already seen
        // replaces the earlier one but keeps its first position.
        Map<String, Map<String, Object>> byItem = new LinkedHashMap<>();
        for (Map<String, Object> item : requestItemFields) {
            // String.valueOf makes the key from whatever object item_id holds; an item without
            // item_id gets the key "null".
            byItem.put(String.valueOf(item.get("item_id")), item);
        }
        return byItem;
    }
}
