/*
 * Carries an incident's on-call state for its banner: the status info from the OCS details
 * response, who last updated it and when, and a list of action infos, all set once in the
 * constructor.
 */
package model;

import com.talnero.helpdesk.domain.ticket.model.v2.OcsDetailsResponse;

import java.util.List;

/** An incident's on-call state as its banner shows it. */
public class OcsDetails {
    private final OcsDetailsResponse.OcsStatusInfo statusInfo;
    private final String updatedBy;
    private final String updatedAt;
    /**
     * A raw list kept as passed, with no null check, so getActionInfos can return null.
     */
    private final List actionInfos;

    public OcsDetails(OcsDetailsResponse.OcsStatusInfo statusInfo, String updatedBy, String updatedAt, List actionInfos) {
        this.statusInfo = statusInfo;
        this.updatedBy = updatedBy;
        this.updatedAt = updatedAt;
        this.actionInfos = actionInfos;
    }

    public OcsDetailsResponse.OcsStatusInfo getStatusInfo() {
        return statusInfo;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public List getActionInfos() {
        return actionInfos;
    }
}
