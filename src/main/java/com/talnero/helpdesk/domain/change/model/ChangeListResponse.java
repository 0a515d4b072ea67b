package com.talnero.helpdesk.domain.change.model;

import com.talnero.helpdesk.domain.common.model.Filter;

import java.util.List;

/** One page of the change list, with the list views the server offers (absent on later pages). */
public class ChangeListResponse {
    private List<ItilChangeHolder> changes;
    private List<Filter> changeFilters;

    public List<ItilChangeHolder> getChanges() {
        return changes;
    }

    public List<Filter> getChangeFilters() {
        return changeFilters;
    }
}
