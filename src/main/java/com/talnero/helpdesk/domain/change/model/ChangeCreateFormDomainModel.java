/*
 * Bundles the change form's parts as the constructor receives them. The final fields are never
 * reassigned, but the getters hand back the same map and lists rather than copies.
 */
package com.talnero.helpdesk.domain.change.model;

import com.talnero.helpdesk.domain.common.model.Attachment;

import java.util.List;
import java.util.Map;

/** The change form: its fields by name in the server's order, its planning sections and its attachments. */
public class ChangeCreateFormDomainModel {
    /**
     * The keys are field names, and iteration order is whatever the caller's Map keeps; a
     * LinkedHashMap is needed to preserve the server's order.
     */
    private final Map<String, ChangeFieldProperty> changeProperties;
    private final List<ChangePlan> planningProperties;
    private final List<Attachment> attachments;

    public ChangeCreateFormDomainModel(Map<String, ChangeFieldProperty> changeProperties, List<ChangePlan> planningProperties, List<Attachment> attachments) {
        this.changeProperties = changeProperties;
        this.planningProperties = planningProperties;
        this.attachments = attachments;
    }

    public Map<String, ChangeFieldProperty> getChangeProperties() {
        return changeProperties;
    }

    public List<ChangePlan> getPlanningProperties() {
        return planningProperties;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
