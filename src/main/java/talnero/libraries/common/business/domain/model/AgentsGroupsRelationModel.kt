package talnero.libraries.common.business.domain.model

import talnero.libraries.common.business.data.model.Agent

/**
 * The helpdesk's agents and agent groups, each by id; a group names its workspace and the ids
 * of its agents.
 */
class AgentsGroupsRelationModel(val agentsMap: Map<Long, Agent>, val groupsMap: Map<Long, Group>) {

    data class Group(val id: Long, val name: String?, val workspaceId: Long?, val agentIds: List<Long>)
}
