package com.talnero.helpdesk.data.common.model;

import com.talnero.helpdesk.domain.common.model.FilterViewItem;

import java.util.List;

/** The fields a list view can filter by, with their options. */
public class FilterViewItemsResponse {
    private List<FilterViewItem> filterOptions;

    public List<FilterViewItem> getFilterOptions() {
        return filterOptions;
    }
}
