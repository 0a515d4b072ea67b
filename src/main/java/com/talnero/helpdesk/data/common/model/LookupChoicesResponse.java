package com.talnero.helpdesk.data.common.model;

import java.util.List;

/** The choices of a lookup field that match a query. */
public class LookupChoicesResponse {
    private List<Choice> results;

    public List<Choice> getResults() {
        return results;
    }

    public static class Choice {
        private long id;
        private String value;

        public long getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
