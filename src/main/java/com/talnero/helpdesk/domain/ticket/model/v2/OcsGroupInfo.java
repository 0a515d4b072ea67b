package com.talnero.helpdesk.domain.ticket.model.v2;

import java.util.List;

/** An on-call group an incident can be escalated to, with its shifts. */
public class OcsGroupInfo {
    private String id;
    private String name;
    private List<OcsShiftInfo> shifts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<OcsShiftInfo> getShifts() {
        return shifts;
    }
}
