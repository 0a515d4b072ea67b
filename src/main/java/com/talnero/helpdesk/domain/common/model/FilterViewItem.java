package com.talnero.helpdesk.domain.common.model;

import java.util.List;

/** A field a list view can filter by: its name, label and the values it offers. */
public class FilterViewItem {
    private String name;
    private String label;
    private List<String> values;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getValues() {
        return values;
    }
}
