package com.talnero.helpdesk.domain.asset.model;

import java.util.List;

/** The asset form's main fields (the ones every CI type has), the start of a create or edit. */
public class AssetMainPropertiesResponse extends GsonParcelable {
    public static final Creator<AssetMainPropertiesResponse> CREATOR = creator(AssetMainPropertiesResponse.class);

    private List<AssetFormField> fields;

    public List<AssetFormField> getFields() {
        return fields;
    }
}
