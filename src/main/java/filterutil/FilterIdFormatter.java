package filterutil;

import talnero.features.ticket.data.model.TicketFilterQueryHash;

import java.util.ArrayList;
import java.util.List;

/** The workspaces that custom list conditions name, as the comma-separated ids the server takes. */
public final class FilterIdFormatter {
    private static final String WORKSPACE_CONDITION = "workspace_id";

    private FilterIdFormatter() {
    }

    /** Null when no condition names a workspace. */
    public static String toWorkspaceIds(List<?> conditions) {
        List<String> ids = new ArrayList<>();
        for (Object condition : conditions) {
            if (condition instanceof TicketFilterQueryHash
                    && WORKSPACE_CONDITION.equals(((TicketFilterQueryHash) condition).getCondition())) {
                ids.addAll(((TicketFilterQueryHash) condition).getValue());
            }
        }
        return ids.isEmpty() ? null : String.join(",", ids);
    }
}
