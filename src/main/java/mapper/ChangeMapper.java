/*
 * Builds a change list row from a change's id, display id, subject, status name, agent name and
 * planned start date.
 */
package mapper;

import Bl.w_2;

import changemodel.ChangeItem;

import com.talnero.helpdesk.domain.change.model.Change;

import javax.inject.Inject;

/** A change as a row of the change list. */
public class ChangeMapper {
    @Inject
    public ChangeMapper() {
    }

    public w_2<ChangeItem> map(Object item) {
        return w_2.m(() -> {
            // Anything other than a Change fails this cast.
            Change change = (Change) item;
            return new ChangeItem(change.getId(), change.getDisplayId(), change.getSubject(), change.getStatusName(),
                    change.getAgentName(), change.getPlannedStartDate());
        });
    }
}
