package mapper;

import Bl.w_2;

import actions.ChangeDetailActions;

import changemodel.BulkActions;

import com.talnero.helpdesk.domain.change.model.ChangeAction;
import com.talnero.helpdesk.domain.ticket.model.TicketAction;

import quickaction.QuickAction2;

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
            // An empty set gives the ticket list's (empty) kind, which the change list reads too.
            if (allowed.isEmpty() || allowed.stream().anyMatch(action -> action instanceof TicketAction)) {
                return ticketActions(allowed);
            }
            List<ChangeDetailActions.Action> actions = new ArrayList<>();
            for (ChangeDetailActions.Action action : ChangeDetailActions.Action.values()) {
                if (allowed.contains(ChangeAction.valueOf(action.name()))) {
                    actions.add(action);
                }
            }
            return new BulkActions(actions);
        });
    }

    /** The ticket list's bulk actions in menu order (un-spam is the selection's unspam). */
    private static BulkActions ticketActions(Set<?> allowed) {
        List<QuickAction2.BulkActionType> actions = new ArrayList<>();
        for (QuickAction2.BulkActionType type : QuickAction2.BulkActionType.values()) {
            if (allowed.contains(TicketAction.valueOf(type == QuickAction2.BulkActionType.UNSPAM ? "UN_SPAM" : type.name()))) {
                actions.add(type);
            }
        }
        return new listmodel.BulkActions(actions);
    }
}
