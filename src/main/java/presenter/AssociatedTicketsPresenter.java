/*
 * Fetches the change's associated tickets, whose response holds both kinds, and shows the list for
 * the kind in type; the filter changes type and reloads. Associating takes two view steps, kind
 * then ticket picker, and reloads when the picker reports changes. Dissociating goes from the
 * row's action to a confirmation, then removes the ticket under the current kind and reloads. The
 * view and disposables come from BasePresenter, and each view call here checks that a view is
 * attached.
 */
package presenter;

import android.content.Context;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.model.AssociatedTicketListResponse;
import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.ticket.model.TicketResponse;
import com.talnero.helpdesk.domain.ticket.util.TicketDomainConstants.AssociateTicketToChangeType;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.ui.user.ticket.fragment.AssociatedTicketsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import app.ticket.ui.AssociateChangeView;
import base.AppSchedulers;
import base.BasePresenter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import model.ChangeItem;
import option.AssetFilter;

/**
 * The tickets tab of a change: the tickets that initiated the change or that it caused, one kind
 * at a time as the filter picks; opens, associates and dissociates them.
 */
public class AssociatedTicketsPresenter extends BasePresenter<AssociateChangeView> {

    private final Context context;
    private final TicketInteractor ticketInteractor;
    private final String changeId;
    /**
     * The kind whose tickets are listed; it is also the kind a dissociation removes under.
     */
    private AssociateTicketToChangeType type = AssociateTicketToChangeType.TICKET_INITIATING_THIS_CHANGE;

    @Inject
    public AssociatedTicketsPresenter(Context context, UserInteractor userInteractor, TicketInteractor ticketInteractor,
                                      @Named("changeDisplayId") String changeId) {
        super(userInteractor);
        this.context = context;
        this.ticketInteractor = ticketInteractor;
        this.changeId = changeId;
    }

    /** Loads the change's tickets of the chosen kind. */
    public void loadTickets() {
        if (view == null) {
            return;
        }
        view.showAssociateDialog();
        // Captured so that a reply is dropped when the filter has moved to the other kind before
        // it arrived; the newer request then shows its own list.
        AssociateTicketToChangeType shown = type;
        // One request returns both lists; the kind picks incidents or incidents caused.
        disposables.add(Single.wrap((SingleSource<Object>) ticketInteractor.getAssociatedTicketsForChange(changeId))
                .compose(AppSchedulers.singleSchedulers())
                .subscribe(result -> {
                    if (shown != type) {
                        return;
                    }
                    AssociatedTicketListResponse response = (AssociatedTicketListResponse) result;
                    List<TicketResponse> tickets = shown == AssociateTicketToChangeType.TICKET_INITIATING_THIS_CHANGE
                            ? response.getIncidents() : response.getIncidentsCaused();
                    if (view != null) {
                        view.showChangeTypes();
                        view.refreshChanges();
                        // The header shows the kind's name, and the rows are rebuilt from the
                        // chosen list, empty when the response holds none.
                        view.showCustomFields(typeName(shown), true, rows(tickets),
                                new GenericListItemFieldCustomizationSetting("tickets", Collections.emptyMap()));
                    }
                }, error -> {
                    if (view != null) {
                        view.showChangeTypes();
                    }
                    // handleError receives the error as a message whether or not a view is still
                    // attached.
                    handleError(error, ErrorDisplayType.Message);
                }));
    }

    /**
     * Builds one row per ticket in response order; a null list gives no rows, and a ticket without
     * a display id shows its id in that place, e.g. id 42 and no display id gives 42 twice.
     */
    static List<ChangeItem> rows(List<TicketResponse> tickets) {
        List<ChangeItem> rows = new ArrayList<>();
        if (tickets != null) {
            for (TicketResponse response : tickets) {
                Ticket t = response.getHelpdeskTicket();
                rows.add(new ChangeItem(t.getId(), t.getDisplayId() != null ? t.getDisplayId() : t.getId(), t.getSubject(),
                        t.getStatus(), t.getResponderName(), t.getCreatedAt()));
            }
        }
        return rows;
    }

    private String typeName(AssociateTicketToChangeType kind) {
        return context.getString(kind == AssociateTicketToChangeType.TICKET_INITIATING_THIS_CHANGE
                ? R.string.associated_tickets_initiating : R.string.associated_tickets_caused);
    }

    /**
     * One option per enum constant, labelled by typeName and keyed by the constant's name, which
     * onOptionSelected and onFilterOptionSelected turn back with valueOf; an id that names no
     * constant makes valueOf throw IllegalArgumentException.
     */
    private List<AssetFilter> typeOptions() {
        List<AssetFilter> options = new ArrayList<>();
        for (AssociateTicketToChangeType kind : AssociateTicketToChangeType.values()) {
            options.add(new AssetFilter(typeName(kind), kind.name()));
        }
        return options;
    }

    /** The filter header was tapped: the kinds are offered. */
    public void onFilterClicked() {
        if (view != null) {
            view.showChanges(typeOptions());
        }
    }

    /** A kind was picked in the filter: its tickets are shown. */
    public void onOptionSelected(AssetFilter option) {
        // The kind changes before reloading, so the reply to any older pending request is
        // discarded in loadTickets.
        type = AssociateTicketToChangeType.valueOf(option.getId());
        loadTickets();
    }

    /** "Associate tickets": first the kind of association is asked for. */
    public void onAssociateTicketsClicked() {
        if (view != null) {
            view.showAssociatedTickets(typeOptions());
        }
    }

    /** The kind of the new association was picked: the picker of tickets opens. */
    public void onFilterOptionSelected(AssetFilter option) {
        if (view != null) {
            view.associateTicket(changeId, AssociateTicketToChangeType.valueOf(option.getId()));
        }
    }

    /** The picker closed; the list is loaded again when it associated tickets. */
    public void onTicketsAssociated(boolean isRefreshNeeded) {
        if (isRefreshNeeded) {
            loadTickets();
        }
    }

    public void onTicketClicked(ChangeItem ticket) {
        if (view != null) {
            view.showChangeError(ticket.getDisplayId());
        }
    }

    /** The row's "more" button: the ticket's actions are offered. */
    public void onTicketMoreOptionClicked(ChangeItem ticket) {
        if (view != null) {
            view.updateChange(ticket);
        }
    }

    public void onTicketOptionSelected(ChangeItem ticket, AssetFilter option) {
        // Only the dissociate action is handled; the option's id is compared with that action
        // constant's name.
        if (view != null && AssociatedTicketsFragment.TicketAction.DISSOCIATE_TICKET.name().equals(option.getId())) {
            view.showChangeDetails(ticket);
        }
    }

    /** Dissociation was confirmed: the ticket leaves the change and the list is loaded again. */
    public void onDissociateConfirmed(ChangeItem ticket) {
        // The current filter kind is sent as the association kind, so the removal applies to the
        // list on screen.
        disposables.add(Completable.wrap((CompletableSource) ticketInteractor.disAssociateTicketFromChange(changeId, type, ticket.getId()))
                .compose(AppSchedulers.completableSchedulers())
                .subscribe(() -> {
                    // Reloads first, then reports success; a failure leaves the list as shown.
                    loadTickets();
                    if (view != null) {
                        view.setChangeId(context.getString(R.string.associated_ticket_dissociated));
                    }
                }, error -> handleError(error, ErrorDisplayType.Message)));
    }
}
