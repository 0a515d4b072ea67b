/*
 * Holds one change as the list and detail answers give it: identity, texts, status and its display
 * name, priority, impact and risk, people, planned dates, approval state, plans, linked
 * maintenance windows, attachments and custom fields. It has no constructor or setters, so
 * deserialisation fills it. Any field missing from the answer stays null, or false for deleted.
 */
package com.talnero.helpdesk.domain.change.model;

import com.talnero.helpdesk.domain.common.model.Attachment;

import java.util.List;
import java.util.Map;

/** A change as the list and the detail endpoints give it. */
public class Change {
    private String id;
    private String displayId;
    private String subject;
    private String description;
    /**
     * Two status fields are carried side by side; getStatus and getStatusName return each
     * unchanged, so callers choose which one to use.
     */
    private String status;
    private String statusName;
    private String priority;
    private String impact;
    private String risk;
    private String changeType;
    private String requesterName;
    private String agentName;
    private String workspaceId;
    /**
     * Planned dates and createdAt stay strings as received; any parsing or formatting is left to
     * callers.
     */
    private String plannedStartDate;
    private String plannedEndDate;
    private String createdAt;
    /**
     * A primitive boolean, so an answer without this field reads as false, not null.
     */
    private boolean deleted;
    private String approvalStatus;
    /**
     * The list getters return the held lists themselves, not copies, so a caller that edits one
     * changes this object; each is null unless filled.
     */
    private List<ChangePlan> plans;
    private List<String> maintenanceWindowIds;
    private List<Attachment> attachments;
    /**
     * Maps each custom field name to its value, both kept as strings.
     */
    private Map<String, String> customFields;

    public String getId() {
        return id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getPriority() {
        return priority;
    }

    public String getImpact() {
        return impact;
    }

    public String getRisk() {
        return risk;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public String getPlannedStartDate() {
        return plannedStartDate;
    }

    public String getPlannedEndDate() {
        return plannedEndDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public List<ChangePlan> getPlans() {
        return plans;
    }

    public List<String> getMaintenanceWindowIds() {
        return maintenanceWindowIds;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public Map<String, String> getCustomFields() {
        return customFields;
    }
}
