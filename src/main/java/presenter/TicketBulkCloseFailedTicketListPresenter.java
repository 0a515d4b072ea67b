package presenter;

import androidx.annotation.Nullable;

import app.ticket.ui.MergeView;

import base.BasePresenter;

import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import viewmodel.ChangeItem;

/**
 * The tickets a bulk close left open. Each is opened on its properties screen, and those closed
 * there leave the list; once none is left, or the user leaves, the screen reports the ones closed.
 */
public class TicketBulkCloseFailedTicketListPresenter extends BasePresenter<MergeView> {
    private final List<Ticket> openTickets = new ArrayList<>();
    private final ArrayList<String> closedTicketIds = new ArrayList<>();

    @Inject
    public TicketBulkCloseFailedTicketListPresenter(UserInteractor userInteractor, @Nullable List<Ticket> failedTickets) {
        super(userInteractor);
        if (failedTickets != null) {
            openTickets.addAll(failedTickets);
        }
    }

    @Override
    public void attachView(MergeView view) {
        super.attachView(view);
        showOpenTickets();
    }

    public void onItemClicked(ChangeItem item) {
        view.showMergeCandidates(new ArrayList<>(openTickets), item.getDisplayId());
    }

    public void onClosedTicketsReceived(List<String> closedIds) {
        closedTicketIds.addAll(closedIds);
        openTickets.removeIf(ticket -> closedIds.contains(ticket.getDisplayId()));
        if (openTickets.isEmpty()) {
            confirm();
        } else {
            showOpenTickets();
        }
    }

    /** Leaving while tickets are still open asks first. */
    public void onCloseRequested() {
        if (openTickets.isEmpty()) {
            confirm();
        } else {
            view.hideMerge();
        }
    }

    public void confirm() {
        view.showMergeList(new ArrayList<>(closedTicketIds));
    }

    private void showOpenTickets() {
        List<ChangeItem> rows = new ArrayList<>();
        for (Ticket ticket : openTickets) {
            rows.add(new ChangeItem(ticket.getId(), ticket.getDisplayId(), ticket.getSubject(), ticket.getStatus(),
                    ticket.getResponderName(), ticket.getCreatedAt()));
        }
        view.showMergedTickets(rows);
    }
}
