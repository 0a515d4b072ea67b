package com.talnero.helpdesk.domain.servicecatalog.model;

/** The helpdesk's answer to a catalog request: the service request it created. */
public class ServiceCatalogRequestItemResponse {
    private long id;
    private long displayId;

    public long getId() {
        return id;
    }

    public long getDisplayId() {
        return displayId;
    }
}
