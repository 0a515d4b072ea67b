package talnero.libraries.common.business.domain.model.servicecatalog;

import java.util.List;

/** A catalog request: who asks, for whom, and the items asked for (the first is the one opened). */
public class ServiceCatalogRequestItemDomainModel {
    private final String requesterEmail;
    private final String requestForEmail;
    private final String primaryItemDisplayId;
    private final List<ServiceCatalogItemDomainModel> items;

    public ServiceCatalogRequestItemDomainModel(String requesterEmail, String requestForEmail, String primaryItemDisplayId,
                                                List<ServiceCatalogItemDomainModel> items) {
        this.requesterEmail = requesterEmail;
        this.requestForEmail = requestForEmail;
        this.primaryItemDisplayId = primaryItemDisplayId;
        this.items = items;
    }

    public String getRequesterEmail() {
        return requesterEmail;
    }

    public String getRequestForEmail() {
        return requestForEmail;
    }

    public String getPrimaryItemDisplayId() {
        return primaryItemDisplayId;
    }

    public List<ServiceCatalogItemDomainModel> getItems() {
        return items;
    }
}
