package com.talnero.helpdesk.domain.ticket.model.v2;

import java.util.List;

/** The on-call escalation state of an incident: its status, who changed it last, and its actions. */
public class OcsDetailsResponse {
    private OcsStatusInfo ocsStatusInfo;
    private String updatedBy;
    private String updatedAt;
    private List<OcsActionInfo> ocsActionInfos;

    public OcsStatusInfo getOcsStatusInfo() {
        return ocsStatusInfo;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public List<OcsActionInfo> getOcsActionInfos() {
        return ocsActionInfos;
    }

    public static class OcsStatusInfo {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** An action on the on-call escalation, as the response lists it. */
    public static class OcsActionInfo extends com.talnero.helpdesk.domain.ticket.model.v2.OcsActionInfo {
    }
}
