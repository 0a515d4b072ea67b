package com.talnero.helpdesk.data.asset.model;

import com.talnero.helpdesk.domain.asset.model.CIItem;

import java.util.List;

/** The configuration items associated with a ticket or change. */
public class GetAssociatedCIsResponse {
    private List<CIItem> cmdbRequests;

    public List<CIItem> getCmdbRequests() {
        return cmdbRequests;
    }
}
