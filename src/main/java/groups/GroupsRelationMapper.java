package groups;

import java.util.ArrayList;
import java.util.List;

import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel;

/** The account's groups as a list, which conversation mapping looks authors' groups up in. */
public final class GroupsRelationMapper {
    private GroupsRelationMapper() {
    }

    public static List<AgentsGroupsRelationModel.Group> mapGroups(AgentsGroupsRelationModel model) {
        return model == null ? new ArrayList<>() : new ArrayList<>(model.getGroupsMap().values());
    }
}
