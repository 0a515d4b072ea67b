package ticketutil;

import com.talnero.helpdesk.R;

import filtermodel.AssetFilter;

import talnero.libraries.common.business.data.model.Agent;
import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Marks of a ticket priority (1 low to 4 urgent) and the agent and group options of the list. */
public final class TicketListHelper {
    private TicketListHelper() {
    }

    public static int getPriorityColor(Integer priority) {
        switch (priority) {
            case 4:
                return R.color.tickets_priority_urgent;
            case 3:
                return R.color.tickets_priority_high;
            case 2:
                return R.color.tickets_priority_medium;
            default:
                return R.color.tickets_priority_low;
        }
    }

    public static int getPriorityBackground(Integer priority) {
        return priority >= 3 ? R.drawable.tickets_priority_high_background : R.drawable.tickets_priority_low_background;
    }

    public static int getPriorityIcon(Integer priority) {
        return priority >= 3 ? R.drawable.tickets_priority_high_icon : R.drawable.tickets_priority_low_icon;
    }

    /** The agents a ticket of the group can be given to; every agent when the group is unknown. */
    public static List<AssetFilter> getAgentsForGroup(AgentsGroupsRelationModel model, String groupId) {
        AgentsGroupsRelationModel.Group group = groupId == null ? null : model.getGroupsMap().get(Long.valueOf(groupId));
        List<AssetFilter> agents = new ArrayList<>();
        for (Agent agent : model.getAgentsMap().values()) {
            if (group == null || group.getAgentIds().contains(agent.getId())) {
                agents.add(new AssetFilter(agent.getName(), String.valueOf(agent.getId())));
            }
        }
        return agents;
    }

    /** The groups of the given workspaces (ids separated by commas); every group when none is given. */
    public static List<AssetFilter> getGroupsForWorkspaces(AgentsGroupsRelationModel model, String workspaceIds) {
        List<String> workspaces = workspaceIds == null || workspaceIds.isEmpty() ? null : Arrays.asList(workspaceIds.split(","));
        List<AssetFilter> groups = new ArrayList<>();
        for (AgentsGroupsRelationModel.Group group : model.getGroupsMap().values()) {
            if (workspaces == null || group.getWorkspaceId() == null || workspaces.contains(String.valueOf(group.getWorkspaceId()))) {
                groups.add(new AssetFilter(group.getName(), String.valueOf(group.getId())));
            }
        }
        return groups;
    }
}
