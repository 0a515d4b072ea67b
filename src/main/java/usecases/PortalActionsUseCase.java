package usecases;

import Bl.w_2;

import com.talnero.helpdesk.domain.ticket.model.TicketAction;

import java.util.ArrayList;
import java.util.List;

import model.PortalList;
import model.TicketActions;

import quickaction.QuickAction2;

import rules.ServiceCatalogRequestParams;

/**
 * The actions the ticket page offers, from those the portal allows. Notes are always offered to
 * agents. Picking the ticket up is dropped when the rules leave no agent to assign.
 */
public class PortalActionsUseCase {

    public w_2<TicketActions> execute(Param param) {
        return w_2.m(() -> {
            List<QuickAction2.SlaStatusItem> actions = new ArrayList<>();
            for (Object action : param.getPortalList().getActions()) {
                String name = ((TicketAction) action).name();
                if (name.equals("PICK_UP") && param.getAgentRule() != null && param.getAgentRule().getOptions() != null
                        && param.getAgentRule().getOptions().getItems().isEmpty()) {
                    continue;
                }
                try {
                    actions.add(QuickAction2.SlaStatusItem.valueOf(name));
                } catch (IllegalArgumentException ignored) {
                    // An action the page has no entry for is not offered.
                }
                if (name.equals("REPLY")) {
                    actions.add(QuickAction2.SlaStatusItem.ADD_NOTE);
                }
            }
            return new TicketActions(actions);
        });
    }

    public static class Param {
        private final PortalList portalList;
        private final String workspaceId;
        private final ServiceCatalogRequestParams.FieldRule agentRule;

        public Param(PortalList portalList, String workspaceId, ServiceCatalogRequestParams.FieldRule agentRule) {
            this.portalList = portalList;
            this.workspaceId = workspaceId;
            this.agentRule = agentRule;
        }

        public PortalList getPortalList() {
            return portalList;
        }

        public String getWorkspaceId() {
            return workspaceId;
        }

        public ServiceCatalogRequestParams.FieldRule getAgentRule() {
            return agentRule;
        }
    }
}
