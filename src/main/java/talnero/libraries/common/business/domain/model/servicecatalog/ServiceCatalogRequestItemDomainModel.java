package talnero.libraries.common.business.domain.model.servicecatalog;

import java.util.List;

/** A catalog request: who asks, for whom, and the items asked for (the first is the one opened). */
public class ServiceCatalogRequestItemDomainModel {
    private final String requesterEmail;
    private final String requestForEmail;
    private final String primaryItemDisplayId;
    private final List<ServiceCatalogItemDomainModel> items;
    /** The bundled items that the business rules left optional and the requester kept. */
    private List<Long> brNonMandatedBundleIds;

    public ServiceCatalogRequestItemDomainModel(String primaryItemDisplayId, String requesterEmail, String requestForEmail,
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

    public List<Long> getBrNonMandatedBundleIds() {
        return brNonMandatedBundleIds;
    }

    public void setBrNonMandatedBundleIds(List<Long> brNonMandatedBundleIds) {
        this.brNonMandatedBundleIds = brNonMandatedBundleIds;
    }
}
