package usecase;

import Bl.w_2;

import java.util.ArrayList;
import java.util.List;

import model.CustomerInfo;
import model.TicketActionsRequest;

import quickaction.QuickAction2;

import servicecatalog.ServiceCatalogRequestParams;

/** The actions the portal allows on the requester's ticket, as the page's items (those the page has an entry for). */
public class TicketActionsUseCase {

    public w_2<CustomerInfo> execute(Params params) {
        return w_2.m(() -> {
            List<QuickAction2.SlaStatusItem> items = new ArrayList<>();
            for (Object action : params.getRequest().getActions()) {
                try {
                    items.add(QuickAction2.SlaStatusItem.valueOf(((Enum) action).name()));
                } catch (IllegalArgumentException ignored) {
                    // An action the page has no entry for is not offered.
                }
            }
            return new CustomerInfo(items, false, false);
        });
    }

    public static class Params {
        private final TicketActionsRequest request;
        private final String workspaceId;
        private final ServiceCatalogRequestParams.DateRange range;

        public Params(TicketActionsRequest request, String workspaceId, ServiceCatalogRequestParams.DateRange range) {
            this.request = request;
            this.workspaceId = workspaceId;
            this.range = range;
        }

        public TicketActionsRequest getRequest() {
            return request;
        }

        public String getWorkspaceId() {
            return workspaceId;
        }

        public ServiceCatalogRequestParams.DateRange getRange() {
            return range;
        }
    }
}
