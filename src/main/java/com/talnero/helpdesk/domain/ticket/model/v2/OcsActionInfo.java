package com.talnero.helpdesk.domain.ticket.model.v2;

import java.util.List;

/**
 * An action on a ticket's on-call escalation (acknowledge, escalate): where to send it, and the
 * groups and responders it can go to.
 */
public class OcsActionInfo {
    private String id;
    private String name;
    private Long groupId;
    private Long agentId;
    private String url;
    private String responderType;
    private List<OcsGroupInfo> groupsInfo;
    private List<OcsShiftInfo> usersInfo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getAgentId() {
        return agentId;
    }

    public String getUrl() {
        return url;
    }

    public String getResponderType() {
        return responderType;
    }

    public List<OcsGroupInfo> getGroupsInfo() {
        return groupsInfo;
    }

    public List<OcsShiftInfo> getUsersInfo() {
        return usersInfo;
    }
}
