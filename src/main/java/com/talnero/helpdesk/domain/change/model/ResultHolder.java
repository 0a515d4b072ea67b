package com.talnero.helpdesk.domain.change.model;

import java.util.List;

/** One page of change search results. */
public class ResultHolder {
    private List<ItilChangeHolder> results;

    public List<ItilChangeHolder> getResults() {
        return results;
    }
}
