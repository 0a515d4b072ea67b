package com.talnero.helpdesk.domain.change.model;

/** One status of a change lifecycle and the workspace it belongs to. */
public class CLStatus {
    private final String name;
    private final String workspaceId;

    public CLStatus(String name, String workspaceId) {
        this.name = name;
        this.workspaceId = workspaceId;
    }

    public String getName() {
        return name;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }
}
