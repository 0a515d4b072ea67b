package com.talnero.helpdesk.domain.common.model;

/** A saved list view: its id (what the list URL names), its display name and whether it is the default one. */
public class Filter {
    private String id;
    private String name;
    private boolean isDefault;

    public Filter(String id, String name, boolean isDefault) {
        this.id = id;
        this.name = name;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
