package com.talnero.helpdesk.domain.asset.model;

/** One filled form field of an asset create or edit: its name and the value to save. */
public class AssetFormFieldDomainModel {
    private final String name;
    private final String value;

    public AssetFormFieldDomainModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
}
