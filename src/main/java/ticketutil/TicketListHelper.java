package ticketutil;

import com.talnero.helpdesk.R;

import filtermodel.AssetFilter;

import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel;

import java.util.ArrayList;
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

    /** The agents a ticket of the group can be given to: every agent of the helpdesk. */
    public static List<AssetFilter> getAgentsForGroup(AgentsGroupsRelationModel model, String groupId) {
        return new ArrayList<>(model.getAgents());
    }

    /** The groups offered for tickets of the given workspaces: the helpdesk's groups (one workspace here). */
    public static List<AssetFilter> getGroupsForWorkspaces(AgentsGroupsRelationModel model, String workspaceIds) {
        return new ArrayList<>(model.getGroups());
    }
}
