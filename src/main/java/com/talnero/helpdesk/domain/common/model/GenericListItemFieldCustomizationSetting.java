package com.talnero.helpdesk.domain.common.model;

import java.util.Map;

/** The fields a module's list rows show, by position (1, 2, ...) to field name. */
public class GenericListItemFieldCustomizationSetting {
    private final String module;
    private final Map<Integer, String> fieldsOrderMap;

    public GenericListItemFieldCustomizationSetting(String module, Map<Integer, String> fieldsOrderMap) {
        this.module = module;
        this.fieldsOrderMap = fieldsOrderMap;
    }

    public String getModule() {
        return module;
    }

    public Map<Integer, String> getFieldsOrderMap() {
        return fieldsOrderMap;
    }
}
