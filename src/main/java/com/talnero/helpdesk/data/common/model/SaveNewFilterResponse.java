package com.talnero.helpdesk.data.common.model;

/** The view that a save or an update stored: its id and name. */
public class SaveNewFilterResponse {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
