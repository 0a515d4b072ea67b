package com.talnero.helpdesk.domain.asset.model;

/** The asset whose tag or serial number matched a search, or null. */
public class SearchAssetResponse {
    private CIItem configItem;

    public CIItem getConfigItem() {
        return configItem;
    }
}
