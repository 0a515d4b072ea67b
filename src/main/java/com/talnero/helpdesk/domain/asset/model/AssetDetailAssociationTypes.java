package com.talnero.helpdesk.domain.asset.model;

/** The kinds of records an asset's associations list, with the names the asset API uses. */
public enum AssetDetailAssociationTypes {
    TICKETS("tickets"),
    ARCHIVED_TICKETS("archived_tickets"),
    CHANGES("changes");

    private final String value;

    AssetDetailAssociationTypes(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
