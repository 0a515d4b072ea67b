/*
 * Shows one relation kind at a time for the ticket whose display id is injected. Child tickets
 * load page by page as the list scrolls; the parent ticket loads as a single page. Each refresh
 * bumps a generation counter that every request captures, so a response from an earlier refresh is
 * dropped rather than mixed into the list. Requests call the repository's suspending functions by
 * blocking an IO coroutine inside a Single, then deliver on the app's schedulers. Unlinking passes
 * the pair to the repository in parent, child order.
 */
package presentation;

import android.content.Context;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import base.AppSchedulers;
import base.BasePresenter;
import io.reactivex.rxjava3.core.Single;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import model.ChangeItem;
import option.AssetFilter;
import status.ApprovalLevelPair;
import talnero.features.ticket.data.model.ChildTicketType;
import talnero.features.ticket.data.model.TicketListItem;
import talnero.features.ticket.data.repository.TicketRepository;
import talnero.libraries.common.business.data.model.RelationMenuType;

/**
 * A ticket's related tickets: its child tickets page by page, or its parent ticket, as the relation
 * chooser picks; opens a related ticket, adds child tickets and unlinks a related ticket.
 */
public class RelatedTicketsPresenter extends BasePresenter<ApprovalView> {
    /** The chooser's option that opens the add child ticket screen. */
    static final String ADD_CHILD_TICKET = "ADD_CHILD_TICKET";

    private final Context context;
    private final TicketRepository ticketRepository;
    /**
     * Parsed as a long for each request, so it must hold a decimal number; otherwise parseLong
     * throws before any request starts.
     */
    private final String ticketDisplayId;
    private RelationMenuType type = RelationMenuType.CHILD_TICKETS;
    /**
     * The next page to fetch: reset to 1 on refresh and advanced only after a page arrives.
     */
    private int page = 1;
    /**
     * True while a page request is in flight, so scrolling to the end cannot start a second one.
     */
    private boolean loading;
    /**
     * Set once the parent ticket or an empty page arrives; scroll loads stop until the next
     * refresh.
     */
    private boolean allLoaded;
    /**
     * Bumped on each refresh; a response carrying an older value is ignored entirely.
     */
    private int generation;

    @Inject
    public RelatedTicketsPresenter(Context context, UserInteractor userInteractor, TicketRepository ticketRepository,
                                   @Named("relatedTicketDisplayId") String ticketDisplayId) {
        super(userInteractor);
        this.context = context;
        this.ticketRepository = ticketRepository;
        this.ticketDisplayId = ticketDisplayId;
    }

    public void loadRelatedTickets(RelationMenuType relationMenuType) {
        // A null argument keeps the current relation kind and just reloads it.
        if (relationMenuType != null) {
            type = relationMenuType;
        }
        refreshTickets();
    }

    /** Loads the list again from its first page. */
    public void refreshTickets() {
        // With no view nothing is reset, so page, flags and generation keep their values.
        if (view == null) {
            return;
        }
        page = 1;
        allLoaded = false;
        generation++;
        view.submitApproval();
        loadPage();
    }

    public void onScrolledToEnd() {
        loadMoreTickets();
    }

    public void loadMoreTickets() {
        // One guard prevents overlapping requests, the other prevents requests past the last page.
        if (!loading && !allLoaded) {
            loadPage();
        }
    }

    @SuppressWarnings("unchecked")
    private void loadPage() {
        loading = true;
        long ticketId = Long.parseLong(ticketDisplayId);
        // The kind, page and generation are copied now, so the callback knows which request
        // produced its result even if the fields change meanwhile.
        RelationMenuType shown = type;
        int shownPage = page;
        int shownGeneration = generation;
        // runBlocking on the IO dispatcher runs the suspend call on the Single's subscription
        // thread. The cast recovers the list type from the untyped coroutine result.
        disposables.add(Single.fromCallable(() -> (List<TicketListItem>) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) ->
                        shown == RelationMenuType.PARENT_TICKET ? ticketRepository.getParentRelatedTicket(ticketId, c)
                                : ticketRepository.getChildRelatedTickets(ticketId, shownPage, ChildTicketType.ACTIVE, c)))
                .compose(AppSchedulers.<List<TicketListItem>>singleSchedulers())
                .subscribe(tickets -> {
                    // A stale response leaves loading alone, because the newer request has already
                    // set it.
                    if (shownGeneration != generation) {
                        return;
                    }
                    loading = false;
                    // loading is cleared first, so a later scroll can load even when this result
                    // is dropped.
                    if (view == null || shown != type) {
                        return;
                    }
                    List<ChangeItem> rows = new ArrayList<>();
                    for (TicketListItem t : tickets) {
                        rows.add(new ChangeItem(String.valueOf(t.getId()), String.valueOf(t.getId()), t.getSubject(),
                                String.valueOf(t.getStatus()), t.getRequesterName(), t.getCreatedAt()));
                    }
                    // Advances from the page that was fetched: after page 1 arrives, page becomes
                    // 2 and the next scroll asks for page 2.
                    page = shownPage + 1;
                    view.setReadOnly(true);
                    view.showApprovalGroups(rows, typeName(shown));
                    view.setApprovalVisible(true);
                    view.updateAddChildTicketButton(getAddChildTicketButtonStatus());
                    view.setApprovalEnabled(shown == RelationMenuType.CHILD_TICKETS, false);
                    // The parent relation is always one page, and an empty child page means the
                    // children ran out; either way loading more stops.
                    if (shown == RelationMenuType.PARENT_TICKET || rows.isEmpty()) {
                        allLoaded = true;
                        view.showAllResultsLoaded();
                    }
                    // Only an empty first page counts as no relation at all; an empty later page
                    // just ends the list. For example, 20 children on page 1 and none on page 2
                    // show the rows and the all-loaded note, never the empty text.
                    if (rows.isEmpty() && shownPage == 1) {
                        view.showApprovalComment(context.getString(shown == RelationMenuType.PARENT_TICKET
                                ? R.string.related_tickets_no_parent : R.string.related_tickets_no_children));
                        view.showApprovalEmpty();
                    }
                }, error -> {
                    // Stale failures are dropped as well, so handleError runs only for the current
                    // request.
                    if (shownGeneration != generation) {
                        return;
                    }
                    loading = false;
                    handleError(error, ErrorDisplayType.Message);
                }));
    }

    private String typeName(RelationMenuType kind) {
        return context.getString(kind == RelationMenuType.PARENT_TICKET
                ? R.string.related_tickets_parent : R.string.related_tickets_children);
    }

    /** Adding a child ticket is offered while the child tickets are shown. */
    public ApprovalLevelPair getAddChildTicketButtonStatus() {
        // The second flag is passed as true in every case; only the first depends on the relation
        // kind.
        return new ApprovalLevelPair(type == RelationMenuType.CHILD_TICKETS, true);
    }

    /** The relation selector was tapped: the relation kinds and the add action are offered. */
    public void onRelatedTicketsTabClicked() {
        if (view == null) {
            return;
        }
        List<AssetFilter> options = new ArrayList<>();
        // Offers every relation kind, with the constant's name as the option id so
        // onRelationTypeSelected can turn it back with valueOf.
        for (RelationMenuType kind : RelationMenuType.values()) {
            options.add(new AssetFilter(typeName(kind), kind.name()));
        }
        if (getAddChildTicketButtonStatus().isVisible()) {
            options.add(new AssetFilter(context.getString(R.string.related_tickets_add_child), ADD_CHILD_TICKET));
        }
        view.showApprovers(options);
    }

    public void onRelationTypeSelected(AssetFilter option) {
        // The add action opens the add screen and leaves the shown list unchanged.
        if (ADD_CHILD_TICKET.equals(option.getId())) {
            if (view != null) {
                view.showAddChildTicket(ticketDisplayId);
            }
            return;
        }
        // valueOf throws for an id that is neither the add action nor a relation kind's name.
        loadRelatedTickets(RelationMenuType.valueOf(option.getId()));
    }

    /** The add child ticket screen closed: the list is loaded again when it linked a ticket. */
    public void onAddChildTicketResult(boolean isAddChildTicketSuccess) {
        // When the screen closes without linking a ticket, nothing changes.
        if (isAddChildTicketSuccess) {
            refreshTickets();
            if (view != null) {
                view.showMessage(R.string.related_tickets_child_added);
            }
        }
    }

    public void onTicketClicked(ChangeItem ticket) {
        if (view != null) {
            view.showApprovalError(ticket.getDisplayId());
        }
    }

    /** The row's "more" button: unlinking is to be confirmed. */
    public void onRemoveTicket(int position, ChangeItem ticket) {
        if (view != null) {
            view.showApprovalItem(position, ticket);
        }
    }

    /** Unlinking was confirmed: a child leaves this ticket, or this ticket leaves its parent. */
    public void removeRelatedTicket(int index, ChangeItem ticket) {
        long ticketId = Long.parseLong(ticketDisplayId);
        long relatedId = Long.parseLong(ticket.getId());
        // Decides the argument order: removeChildTicket takes the parent first. So when the parent
        // relation is shown, the related ticket goes first and this ticket second.
        boolean parent = type == RelationMenuType.PARENT_TICKET;
        view.hideApprovalEmpty();
        disposables.add(Single.fromCallable(() -> {
                    // The repository call's result is discarded; the row index is what flows on to
                    // the success handler.
                    BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> parent
                            ? ticketRepository.removeChildTicket(relatedId, ticketId, c)
                            : ticketRepository.removeChildTicket(ticketId, relatedId, c));
                    return index;
                })
                .compose(AppSchedulers.<Integer>singleSchedulers())
                .subscribe(removed -> {
                    if (view != null) {
                        view.hideProgress();
                        // The removed row's index is what goes to setApprovalCount.
                        view.setApprovalCount(removed);
                        view.showMessage(R.string.related_tickets_unlinked);
                    }
                }, error -> {
                    if (view != null) {
                        view.hideProgress();
                    }
                    // handleError runs even with no view attached, unlike the hideProgress call
                    // above it.
                    handleError(error, ErrorDisplayType.Message);
                }));
    }
}
