package mapper;

import Bl.w_2;

import actions.ChangeDetailActions;

import changemodel.BulkActions;

import com.talnero.helpdesk.domain.change.model.ChangeAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/** The change interactor's bulk actions as the list's action menu entries, in a fixed order. */
public class BulkActionMapper {
    @Inject
    public BulkActionMapper() {
    }

    public w_2<BulkActions> map(Object changeActions) {
        return w_2.m(() -> {
            Set<?> allowed = (Set<?>) changeActions;
            List<ChangeDetailActions.Action> actions = new ArrayList<>();
            for (ChangeDetailActions.Action action : ChangeDetailActions.Action.values()) {
                if (allowed.contains(ChangeAction.valueOf(action.name()))) {
                    actions.add(action);
                }
            }
            return new BulkActions(actions);
        });
    }
}
