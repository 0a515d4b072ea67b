/*
 * Response holder whose results list is filled by deserialization and returned unchanged by
 * getResults.
 */
package com.talnero.helpdesk.data.asset.model;

import com.talnero.helpdesk.domain.asset.model.CIItem;

import java.util.List;

/** One page of configuration items. */
public class GetCIItemsResponse {
    private List<CIItem> results;

    public List<CIItem> getResults() {
        return results;
    }
}
