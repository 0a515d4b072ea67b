/*
 * The tickets field is the single record of what is listed: loadTickets seeds it from openedWith,
 * addTickets adds new search results, and showTickets appends each batch. After each change,
 * updateMergeButton checks the chosen primary id and the list size, and calls hideEmptyState only
 * when a primary is picked and at least two tickets are listed. mergeTickets splits the list it is
 * given into the primary and secondary ids and asks the validate use case. On success,
 * showMergeResult passes the primary and every other listed ticket to the view.
 */
package views;

import androidx.annotation.Nullable;

import app.ticket.ui.TagsView;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import model.MergeTicket;

import talnero.features.ticket.data.model.actions.TicketMerge2;
import talnero.features.ticket.data.model.actions.ValidateMergeTicketsParam;
import talnero.features.ticket.domain.model.MergeTicketsError;
import talnero.features.ticket.domain.usecase.actions.ValidateMergeTicketsUseCase;

/**
 * The merge screen's list: the tickets it was opened with and those added from the search. Once a
 * primary ticket is picked and another is listed, the merge can start: the server checks it, then
 * the confirmation screen asks for it.
 */
public class MergePresenterImpl extends BasePresenter<TagsView> implements MergePresenter {
    private final ValidateMergeTicketsUseCase validateMergeTicketsUseCase;
    /**
     * A null argument becomes an empty list, so the rest of the class never checks it for null.
     */
    private final List<TicketMerge2> openedWith;
    /**
     * Holds every ticket shown so far, in the order it was added. loadTickets clears it, and
     * showTickets is the only place that appends.
     */
    private final List<mergeticket.MergeTicket> tickets = new ArrayList<>();
    /**
     * Null until a ticket is clicked. loadTickets does not reset it.
     */
    private String primaryTicketId;

    @Inject
    public MergePresenterImpl(UserInteractor userInteractor, ValidateMergeTicketsUseCase validateMergeTicketsUseCase,
                              @Nullable List<TicketMerge2> openedWith) {
        super(userInteractor);
        this.validateMergeTicketsUseCase = validateMergeTicketsUseCase;
        this.openedWith = openedWith == null ? new ArrayList<>() : openedWith;
    }

    @Override
    public void loadTickets() {
        // Clearing first stops a repeated load from listing the opened tickets twice.
        tickets.clear();
        List<mergeticket.MergeTicket> rows = new ArrayList<>();
        for (TicketMerge2 ticket : openedWith) {
            // Id and display id are turned into strings, because merge rows compare ids as
            // strings.
            rows.add(new MergeTicket(String.valueOf(ticket.getId()), String.valueOf(ticket.getDisplayId()), ticket.getSubject()));
        }
        showTickets(rows);
    }

    @Override
    public void onTicketClicked(mergeticket.MergeTicket ticket) {
        // A click makes this ticket the primary and replaces any earlier choice.
        primaryTicketId = ticket.getId();
        view.setTagName(primaryTicketId);
        view.refreshTags();
        updateMergeButton();
    }

    /** The search opens on the requester of the ticket the screen was opened from, when it has one. */
    @Override
    public void onAddTicketsRequested() {
        List<String> listedIds = new ArrayList<>();
        for (mergeticket.MergeTicket ticket : tickets) {
            listedIds.add(ticket.getId());
        }
        // An empty requester name counts as none, so the view gets a null filter along with the
        // ids already listed.
        String requester = openedWith.isEmpty() ? null : openedWith.get(0).getRequesterName();
        showGroups(listedIds, requester == null || requester.isEmpty() ? null : requester);
    }

    @Override
    public void addTickets(List added) {
        List<mergeticket.MergeTicket> rows = new ArrayList<>();
        for (Object item : added) {
            mergeticket.MergeTicket ticket = (mergeticket.MergeTicket) item;
            // Skips tickets that are already listed and repeats within this batch. For example,
            // adding 5, 7, 5 while 7 is listed adds only 5.
            if (!isListed(ticket.getId()) && !contains(rows, ticket.getId())) {
                rows.add(ticket);
            }
        }
        showTickets(rows);
    }

    @Override
    public void mergeTickets(List listed, String primaryId) {
        mergeticket.MergeTicket primary = null;
        List<Long> secondaryIds = new ArrayList<>();
        for (Object item : listed) {
            mergeticket.MergeTicket ticket = (mergeticket.MergeTicket) item;
            if (ticket.getId().equals(primaryId)) {
                primary = ticket;
            } else {
                secondaryIds.add(Long.parseLong(ticket.getId()));
            }
        }
        if (primary == null) {
            return;
        }
        // Converted before the request so that the success handler can pass the model on.
        MergeTicket into = asModel(primary);
        // The merge button stays hidden until either branch calls setLoading(false).
        setLoading(true);
        disposables.add(UseCaseExtensionKt.invokeRXCompletable(validateMergeTicketsUseCase,
                        new ValidateMergeTicketsParam(Long.parseLong(primaryId), secondaryIds)).completable()
                .compose(AppSchedulers.completableSchedulers())
                .subscribe(() -> {
                    if (view != null) {
                        setLoading(false);
                        showMergeResult(into);
                    }
                }, error -> {
                    if (view != null) {
                        setLoading(false);
                        // A MergeTicketsError message goes to showTagError; any other failure goes
                        // through the general message display.
                        if (error instanceof MergeTicketsError) {
                            view.showTagError(error.getMessage());
                        } else {
                            showError(error, ErrorDisplayType.Message);
                        }
                    }
                }));
    }

    @Override
    public void onMergeConfirmationResult(boolean merged) {
        // Only a completed merge calls cancelTags; a declined one leaves the list as it is.
        if (merged && view != null) {
            view.cancelTags();
        }
    }

    @Override
    public void showTickets(List ticketList) {
        // Every row is recorded in tickets, but the view is given only this batch, not the whole
        // list.
        for (Object ticket : ticketList) {
            tickets.add((mergeticket.MergeTicket) ticket);
        }
        view.showTagsList(ticketList);
        updateMergeButton();
    }

    @Override
    public void showGroups(List items, String filterType) {
        view.showTagList(filterType, items);
    }

    @Override
    public void showMergeResult(MergeTicket result) {
        // Works on a copy of every listed ticket minus the primary. For example, listed 1, 2, 3
        // with primary 2 gives secondaries 1 and 3.
        List<mergeticket.MergeTicket> secondaries = new ArrayList<>(tickets);
        secondaries.removeIf(ticket -> ticket.getId().equals(result.getId()));
        view.showTagDetail(result, secondaries);
    }

    /** Nothing to merge yet: the merge button hides. */
    @Override
    public void showEmptyState() {
        view.saveTags();
    }

    @Override
    public void hideEmptyState() {
        view.clearTags();
    }

    /** While the merge is being checked, its button is hidden so that it is not asked twice. */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showEmptyState();
        } else {
            // When loading ends, the button follows the current primary and list size again.
            updateMergeButton();
        }
    }

    private void updateMergeButton() {
        // The count includes the primary, so at least one other ticket must be listed.
        if (primaryTicketId != null && tickets.size() > 1) {
            hideEmptyState();
        } else {
            showEmptyState();
        }
    }

    private boolean isListed(String id) {
        return contains(tickets, id);
    }

    /**
     * A linear scan that compares ids by string equality.
     */
    private static boolean contains(List<mergeticket.MergeTicket> list, String id) {
        for (mergeticket.MergeTicket ticket : list) {
            if (ticket.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static MergeTicket asModel(mergeticket.MergeTicket ticket) {
        // Reuses the row if it already is a model.MergeTicket; otherwise it copies the id, display
        // id and subject into a new one.
        return ticket instanceof MergeTicket ? (MergeTicket) ticket
                : new MergeTicket(ticket.getId(), ticket.getDisplayId(), ticket.getSubject());
    }
}
