/*
 * Holds a change type's lifecycle: a nullable enable flag, its statuses, and a map from status to
 * the field names that status locks. The flag and the statuses are fixed at construction; the map
 * is attached afterwards through its setter.
 */
package com.talnero.helpdesk.domain.change.model;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** The lifecycle of a change type: whether one applies, its statuses, and the fields each status locks. */
public class CLChangeProperties {
    /**
     * Boxed Boolean, so it can be null as well as true or false; using a null value directly in an
     * if throws NullPointerException.
     */
    private final Boolean lifecycleEnabled;
    private final List<CLStatus> statusList;
    /**
     * Not final and not set by the constructor, so it stays null until
     * setLockedConfigFieldsForChangeStatusMap is called.
     */
    private Map<String, Set<String>> lockedConfigFieldsForChangeStatusMap;

    public CLChangeProperties(Boolean lifecycleEnabled, List<CLStatus> statusList) {
        this.lifecycleEnabled = lifecycleEnabled;
        this.statusList = statusList;
    }

    public Boolean getLifecycleEnabled() {
        return lifecycleEnabled;
    }

    public List<CLStatus> getStatusList() {
        return statusList;
    }

    public Map<String, Set<String>> getLockedConfigFieldsForChangeStatusMap() {
        return lockedConfigFieldsForChangeStatusMap;
    }

    public void setLockedConfigFieldsForChangeStatusMap(Map<String, Set<String>> lockedConfigFieldsForChangeStatusMap) {
        this.lockedConfigFieldsForChangeStatusMap = lockedConfigFieldsForChangeStatusMap;
    }
}
