/*
 * Holds the requesters a search matched, each with the id, name and email it came with.
 */
package com.talnero.helpdesk.data.common.model;

import java.util.List;

public class SearchRequesterResponse {
    private List<Requester> results;

    public List<Requester> getResults() {
        return results;
    }

    /**
     * Ids are kept as strings here, unlike the numeric ids of AgentsListResponse.Agent.
     */
    public static class Requester {
        private String id;
        private String name;
        private String email;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }
    }
}
