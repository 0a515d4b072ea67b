package com.talnero.helpdesk.domain.servicecatalog.interactor;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.data.servicecatalog.ServiceCatalogApi;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import Bl.b_2;
import Bl.w_2;
import servicecatalog.ServiceCatalogRequestParams;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel;

/** The catalog request's calls: the item's business rules, the rules a user meets, placing the request. */
public class ServiceCatalogInteractor {
    private final UserInteractor userInteractor;
    private final ServiceCatalogApi serviceCatalogApi;

    public ServiceCatalogInteractor(@NonNull UserInteractor userInteractor, @NonNull ServiceCatalogApi serviceCatalogApi) {
        this.userInteractor = userInteractor;
        this.serviceCatalogApi = serviceCatalogApi;
    }

    /** Agents request through the agent portal, everyone else through the support portal. */
    public Portal getDefaultPortalForTheUser() {
        return userInteractor.isUserAgent() ? Portal.AGENT_PORTAL : Portal.REQUESTER_PORTAL;
    }

    public w_2 getServiceCatalogBusinessRules(String itemId, ServiceCatalogRequestParams.BusinessRulesRequest request) {
        return serviceCatalogApi.getServiceCatalogBusinessRules(itemId, request);
    }

    /** Which of the given rules the user of this email meets, asked for the named field (requester or requested for). */
    public w_2 getRequestedForUserDetails(String email, List ruleIds, String fieldName) {
        List<String> ids = new ArrayList<>();
        if (ruleIds != null) {
            for (Object id : ruleIds) {
                ids.add(String.valueOf(id));
            }
        }
        return serviceCatalogApi.getEvaluateBrConditionForUser(email, ids, fieldName);
    }

    /** Places the request with its device files. */
    public b_2 requestItem(ServiceCatalogRequestItemDomainModel request, List attachments) {
        return serviceCatalogApi.requestItemForAgent(request, attachments).n();
    }
}
