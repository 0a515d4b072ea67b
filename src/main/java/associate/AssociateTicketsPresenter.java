/*
 * Drives a sheet for picking tickets to associate with one change in the given association type.
 * It loads the eligible tickets, or those matching a search, turns them into rows, tracks how many
 * are picked and sends the picked ids. Each load cancels the previous one through the shared
 * disposables, so only the latest list reaches the view. Failures go to the base presenter's
 * handleError as a message.
 */
package associate;

import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.ticket.util.TicketDomainConstants.AssociateTicketToChangeType;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import listitems.ChangeItem;
import app.ticket.ui.TicketBulkView;
import base.AppSchedulers;
import base.BasePresenter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * The sheet where tickets are picked for association with a change: lists (or searches) the
 * tickets that may be associated in the chosen way, counts the picked ones and associates them.
 */
public class AssociateTicketsPresenter extends BasePresenter<TicketBulkView> {

    private final TicketInteractor ticketInteractor;
    /**
     * The change's display id, injected under the name changeDisplayId and used for every request.
     */
    private final String changeId;
    private final AssociateTicketToChangeType type;

    @Inject
    public AssociateTicketsPresenter(UserInteractor userInteractor, TicketInteractor ticketInteractor,
                                     @Named("changeDisplayId") String changeId, AssociateTicketToChangeType type) {
        super(userInteractor);
        this.ticketInteractor = ticketInteractor;
        this.changeId = changeId;
        this.type = type;
    }

    public void loadInitialData() {
        load(ticketInteractor.getTicketsForAssociatingItToChange(changeId, type), true);
    }

    /** An empty query shows the whole list again. */
    public void search(String query) {
        // Queries are trimmed, so " vpn " is searched as "vpn", and a blank one reloads the full
        // list.
        if (query == null || query.trim().isEmpty()) {
            loadInitialData();
        } else {
            load(ticketInteractor.searchTicketsForAssociatingItToChange(changeId, type, query.trim()), false);
        }
    }

    private void load(Object single, boolean offerSearch) {
        if (view == null) {
            return;
        }
        // Cancels an earlier load, so a slow reply to an older query cannot replace newer results.
        disposables.clear();
        view.showLoading();
        view.hideFilter();
        view.dismissSheet();
        // The request arrives untyped; it is wrapped as a Single and its result is read as a list
        // of tickets.
        disposables.add(Single.wrap((SingleSource<Object>) single)
                .compose(AppSchedulers.singleSchedulers())
                .subscribe(result -> {
                    List<ChangeItem> rows = rows((List<?>) result);
                    if (view != null) {
                        view.showSortOptions();
                        view.setCount(rows.size());
                        view.showTickets(rows);
                        // The confirmation comes up only for the unfiltered list, and only when it
                        // has rows.
                        if (offerSearch && !rows.isEmpty()) {
                            view.showConfirmation();
                        }
                    }
                }, error -> {
                    if (view != null) {
                        // Sort options are shown on failure just as on success.
                        view.showSortOptions();
                    }
                    handleError(error, ErrorDisplayType.Message);
                }));
    }

    private static List<ChangeItem> rows(List<?> tickets) {
        List<ChangeItem> rows = new ArrayList<>();
        if (tickets != null) {
            for (Object o : tickets) {
                Ticket t = (Ticket) o;
                // A ticket with no display id shows its id instead.
                rows.add(new ChangeItem(t.getId(), t.getDisplayId() != null ? t.getDisplayId() : t.getId(), t.getSubject(),
                        t.getStatus(), t.getResponderName(), t.getCreatedAt()));
            }
        }
        return rows;
    }

    /** A row was picked or unpicked: the associate button shows how many are picked. */
    public void onItemClick(int position, ChangeItem item) {
        if (view == null) {
            return;
        }
        List<?> selected = view.getSelectedTickets();
        // No picked ticket dismisses the sheet; otherwise the count, for example 3 for three
        // picked rows, is passed to setPosition.
        if (selected == null || selected.isEmpty()) {
            view.dismissSheet();
        } else {
            view.setPosition(selected.size());
        }
    }

    /** Associates the picked tickets; on success the sheet reports back and closes. */
    public void associateTickets() {
        if (view == null || view.getSelectedTickets() == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        // Every selected row is read as a ChangeItem and only its id is sent.
        for (Object o : view.getSelectedTickets()) {
            ids.add(((ChangeItem) o).getId());
        }
        // Bulk actions are hidden while the request runs and come back only on success; refresh is
        // enabled either way.
        view.hideBulkActions();
        disposables.add(Completable.wrap((CompletableSource) ticketInteractor.associateTicketsToChange(changeId, type, ids))
                .compose(AppSchedulers.completableSchedulers())
                .subscribe(() -> {
                    if (view != null) {
                        view.enableRefresh();
                        view.showBulkActions();
                    }
                }, error -> {
                    if (view != null) {
                        view.enableRefresh();
                    }
                    handleError(error, ErrorDisplayType.Message);
                }));
    }
}
