/*
 * Holds a list of agents, each with a numeric id, a name and an email.
 */
package com.talnero.helpdesk.data.common.model.v2;

import java.util.List;

/** Agents of the account (the deactivated ones, where asked for). */
public class AgentsListResponse {
    private List<Agent> agents;

    public List<Agent> getAgents() {
        return agents;
    }

    /**
     * DeactivatedAgentsStore saves lists of this type as JSON and finds one by comparing
     * String.valueOf(getId()) with a string id, so id 42 matches "42" only.
     */
    public static class Agent {
        private long id;
        private String name;
        private String email;

        public long getId() {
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
