package com.talnero.helpdesk.domain.ticket.model.v2.extensions;

import com.talnero.helpdesk.domain.ticket.model.v2.OcsActionInfo;

/** Questions on an on-call action. */
public final class OcsActionInfoExtensionsKt {
    private OcsActionInfoExtensionsKt() {
    }

    /** Whether the action goes to individual responders rather than to groups. */
    public static boolean isIndividualResponder(OcsActionInfo actionInfo) {
        return "individual".equalsIgnoreCase(actionInfo.getResponderType())
                || (actionInfo.getUsersInfo() != null && !actionInfo.getUsersInfo().isEmpty());
    }
}
