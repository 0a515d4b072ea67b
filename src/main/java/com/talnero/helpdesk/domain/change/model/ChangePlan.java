package com.talnero.helpdesk.domain.change.model;

import com.talnero.helpdesk.domain.common.model.Attachment;

import java.util.List;

/** One planning section of a change (reason, impact, rollout, backout...): its form id, title, HTML description and attachments. */
public class ChangePlan {
    private String formId;
    private String title;
    private String description;
    private List<Attachment> attachments;

    public String getFormId() {
        return formId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
