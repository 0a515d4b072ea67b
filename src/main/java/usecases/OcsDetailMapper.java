/*
 * Keeps the actions of an on-call response whose agent and group are found in the relation model
 * given at construction. The kept actions are combined with the response's status, updater and
 * update time into the details.
 */
package usecases;

import Bl.Single;

import com.talnero.helpdesk.domain.ticket.model.v2.OcsActionInfo;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsDetailsResponse;

import io.reactivex.rxjava3.core.SingleSource;

import java.util.ArrayList;
import java.util.List;

import model.OcsDetails;

import talnero.libraries.common.business.data.model.Agent;
import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel;

/**
 * An on-call response as the banner shows it: only the actions whose group or agent still exists
 * are kept.
 */
public class OcsDetailMapper {
    /**
     * Its agent and group maps decide which actions survive.
     */
    private final AgentsGroupsRelationModel model;

    public OcsDetailMapper(AgentsGroupsRelationModel model) {
        this.model = model;
    }

    public SingleSource<OcsDetails> map(OcsDetailsResponse response) {
        return Single.m(() -> {
            List<OcsActionInfo> actions = new ArrayList<>();
            for (OcsActionInfo info : response.getOcsActionInfos()) {
                // The agent is looked up only when the action names one.
                Agent agent = info.getAgentId() == null ? null : model.getAgentsMap().get(info.getAgentId());
                // An action without a group id counts as having a known group.
                boolean groupKnown = info.getGroupId() == null || model.getGroupsMap().containsKey(info.getGroupId());
                // With agent id 5 missing from the map, the action is dropped. With no agent id
                // and group 7 present, it is kept. With neither id set, it is kept. Kept actions
                // stay in the response's order.
                if (groupKnown && (info.getAgentId() == null || agent != null)) {
                    actions.add(info);
                }
            }
            return new OcsDetails(response.getOcsStatusInfo(), response.getUpdatedBy(), response.getUpdatedAt(), actions);
        });
    }
}
