package com.talnero.helpdesk.domain.asset.model;

import java.util.Map;

/** The answer to an asset create or edit: the outcome, the saved asset, or the fields' errors. */
public class AssetCreateEditResponse {
    private boolean status;
    private CIItem configItem;
    private Map<String, String> errors;

    public boolean isStatus() { return status; }
    public CIItem getConfigItem() { return configItem; }
    public Map<String, String> getErrors() { return errors; }
}
