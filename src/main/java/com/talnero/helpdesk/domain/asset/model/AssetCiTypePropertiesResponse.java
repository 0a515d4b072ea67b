package com.talnero.helpdesk.domain.asset.model;

import java.util.List;

/** The fields that one CI type adds to the asset form. */
public class AssetCiTypePropertiesResponse {
    private List<AssetFormField> fields;

    public List<AssetFormField> getFields() {
        return fields;
    }
}
