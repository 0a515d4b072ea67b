package com.talnero.helpdesk.domain.asset.model;

import java.util.List;

/**
 * One field of the asset form as the server describes it: its name, label, kind (text, number,
 * date, dropdown, ci_type, location, user, barcode), whether it is required, the choices of a
 * dropdown, the section it belongs to and, for an existing asset, its value.
 */
public class AssetFormField {
    private String name;
    private String label;
    private String fieldType;
    private boolean required;
    private List<String> choices;
    private String section;
    private String value;

    public String getName() { return name; }
    public String getLabel() { return label; }
    public String getFieldType() { return fieldType; }
    public boolean isRequired() { return required; }
    public List<String> getChoices() { return choices; }
    public String getSection() { return section; }
    public String getValue() { return value; }
}
