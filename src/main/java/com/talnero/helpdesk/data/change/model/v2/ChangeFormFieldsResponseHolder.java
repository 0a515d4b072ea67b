package com.talnero.helpdesk.data.change.model.v2;

import java.util.List;
import java.util.Map;

/** The v2 change form fields of a workspace, each as the server's JSON object. */
public class ChangeFormFieldsResponseHolder {
    private List<Map<String, Object>> changeFields;

    public List<Map<String, Object>> getChangeFields() {
        return changeFields;
    }
}
