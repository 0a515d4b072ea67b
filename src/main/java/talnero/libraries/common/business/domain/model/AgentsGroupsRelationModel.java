package talnero.libraries.common.business.domain.model;

import filtermodel.AssetFilter;

import java.util.List;

/** The helpdesk's agent groups and the agents a ticket of a group can be given to. */
public class AgentsGroupsRelationModel {
    private final List<AssetFilter> groups;
    private final List<AssetFilter> agents;

    public AgentsGroupsRelationModel(List<AssetFilter> groups, List<AssetFilter> agents) {
        this.groups = groups;
        this.agents = agents;
    }

    public List<AssetFilter> getGroups() {
        return groups;
    }

    public List<AssetFilter> getAgents() {
        return agents;
    }
}
