/*
 * Turns the grouped move errors into one flat list of header and ticket rows, and passes a tapped
 * ticket and the close request on to the view.
 */
package presenter;

import androidx.annotation.Nullable;

import app.ticket.ui.CreateFormView;

import base.BasePresenter;

import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import listmodel.MoveErrorItem;

import viewmodel.GroupedTicketItem;

/** The tickets a bulk move left behind, under the reason of each group; a ticket opens its page. */
public class TicketBulkMoveFailedTicketListPresenter extends BasePresenter<CreateFormView> {
    private final List<MoveErrorItem> errorItems = new ArrayList<>();

    @Inject
    public TicketBulkMoveFailedTicketListPresenter(UserInteractor userInteractor, @Nullable List<MoveErrorItem> errorItems) {
        super(userInteractor);
        // A null list leaves the screen with no rows.
        if (errorItems != null) {
            this.errorItems.addAll(errorItems);
        }
    }

    @Override
    public void attachView(CreateFormView view) {
        super.attachView(view);
        // Each group gives a header row with its message, then one row per ticket: groups of 2 and
        // 1 tickets yield 5 rows.
        List<GroupedTicketItem> rows = new ArrayList<>();
        for (MoveErrorItem errorItem : errorItems) {
            rows.add(new GroupedTicketItem.Header(errorItem.getMessage()));
            for (Object ticket : errorItem.getTickets()) {
                // The tickets come back as plain objects; each must be a Ticket or the cast throws
                // ClassCastException.
                rows.add(new GroupedTicketItem.Ticket((Ticket) ticket));
            }
        }
        view.setRequesters(rows);
    }

    public void onItemClicked(Ticket ticket) {
        view.showTitleError(ticket.getDisplayId());
    }

    /** Nothing is changed on this list, so it closes at once. */
    public void onCloseRequested() {
        confirm();
    }

    public void confirm() {
        view.showCreateSuccess();
    }
}
