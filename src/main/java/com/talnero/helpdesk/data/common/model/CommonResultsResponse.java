package com.talnero.helpdesk.data.common.model;

import java.util.List;

/** Search results that are an id and a name each (departments). */
public class CommonResultsResponse {
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
