package com.talnero.helpdesk.data.change.model;

import com.talnero.helpdesk.domain.change.model.ChangeFieldProperty;
import com.talnero.helpdesk.domain.change.model.ChangePlan;
import com.talnero.helpdesk.domain.common.model.Attachment;

import java.util.List;

/** The change create or edit form: its fields in order, its planning sections and its attachments. */
public class ChangePropertiesResponse {
    private List<ChangeFieldProperty> changeProperties;
    private List<ChangePlan> planningProperties;
    private List<Attachment> changeAttachments;

    public List<ChangeFieldProperty> getChangeProperties() {
        return changeProperties;
    }

    public List<ChangePlan> getPlanningProperties() {
        return planningProperties;
    }

    public List<Attachment> getChangeAttachments() {
        return changeAttachments;
    }
}
