package com.talnero.helpdesk.domain.asset.model;

import association.AssetAssociation;

import java.util.List;

/** One page of an asset's associations of one type, with the type's total count. */
public class AssetAssociationResponse {
    private List<AssetAssociation> associations;
    private int total;

    public List<AssetAssociation> getAssociations() { return associations; }
    public int getTotal() { return total; }
}
