/*
 * Holds the tag names a tag search suggested, as plain strings.
 */
package com.talnero.helpdesk.data.common.model;

import java.util.List;

public class SearchTagResponse {
    private List<String> results;

    public List<String> getResults() {
        return results;
    }
}
