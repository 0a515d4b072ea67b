/*
 * Finds the one failed ticket whose display id was chosen, fills the properties form with it, and
 * closes it through CloseTicketsUseCase once selectTicket reports the form saved. Success hands
 * the screen a one-element list holding the display id, while leaving through confirm hands it an
 * empty list, so the screen's result says which ticket, if any, this form closed. Results that
 * arrive after the view has detached are dropped.
 */
package presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import app.ticket.ui.CreateTicketView;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import talnero.features.ticket.domain.model.CloseTicketsError;
import talnero.features.ticket.domain.usecase.actions.CloseTicketsUseCase;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.ticket.lib.data.model.Ticket2;

/**
 * One ticket a bulk close left open: its properties form, and once the form has saved them, the
 * ticket is closed and reported closed to the list.
 */
public class TicketBulkCloseFailedTicketPropertiesPresenter extends BasePresenter<CreateTicketView> {
    /**
     * Only read to turn a CloseTicketsError into the fixed still-not-closable message.
     */
    private final Context context;
    private final CloseTicketsUseCase closeTicketsUseCase;
    private final Ticket ticket;
    /**
     * Kept apart from ticket because selectTicket closes by this id even when no matching ticket
     * was found.
     */
    private final String ticketDisplayId;

    @Inject
    public TicketBulkCloseFailedTicketPropertiesPresenter(UserInteractor userInteractor, Context context, CloseTicketsUseCase closeTicketsUseCase,
                                                          @Nullable List<Ticket> failedTickets,
                                                          @Nullable @Named("selectedTicketDisplayId") String ticketDisplayId) {
        super(userInteractor);
        this.context = context;
        this.closeTicketsUseCase = closeTicketsUseCase;
        this.ticketDisplayId = ticketDisplayId;
        Ticket selected = null;
        // A null list counts as empty. Every entry is checked, so with duplicate display ids the
        // last match wins; with no match, or a null id (equals(null) is false), ticket stays null.
        for (Ticket failed : failedTickets == null ? new ArrayList<Ticket>() : failedTickets) {
            if (failed.getDisplayId().equals(ticketDisplayId)) {
                selected = failed;
            }
        }
        this.ticket = selected;
    }

    /** The form edits the ticket (its display id first), its subject filled in, in its workspace. */
    @Override
    public void attachView(CreateTicketView view) {
        super.attachView(view);
        // With no matching ticket the form is left unfilled.
        if (ticket == null) {
            return;
        }
        // For display id 42 and subject Printer down the header reads "#42 Printer down".
        view.showDescription("#" + ticket.getDisplayId() + " " + ticket.getSubject());
        view.createTicket(ticket.getDisplayId(), Portal.AGENT_PORTAL, ticket.getTicketType(), null, ticket.getSubject(),
                ticket.getTags(), new ArrayList<>(), null, false, false, null,
                ticket.getWorkspaceId() == null ? null : Long.valueOf(ticket.getWorkspaceId()));
    }

    public void onTicketLinkedClicked() {
        view.setSubject(ticketDisplayId);
    }

    /** The form saved the ticket's properties: now it is closed. */
    public void selectTicket(Ticket2 savedTicket) {
        // The display id is parsed as the ticket's numeric id, so a null or non-numeric id throws
        // NumberFormatException here, before any request starts.
        disposables.add(UseCaseExtensionKt.invokeRXCompletable(closeTicketsUseCase,
                        new CloseTicketsUseCase.Param(List.of(Long.parseLong(ticketDisplayId)))).completable()
                .compose(AppSchedulers.completableSchedulers())
                .subscribe(() -> {
                    if (view != null) {
                        view.submitTicket();
                        view.showCreateAttachments(new ArrayList<>(List.of(ticketDisplayId)));
                    }
                }, error -> {
                    // A CloseTicketsError becomes the localized message that the ticket still
                    // can't be closed; any other error is shown as received.
                    if (view != null) {
                        view.submitTicket();
                        showError(error instanceof CloseTicketsError
                                ? new IllegalStateException(context.getString(R.string.bulk_close_still_not_closable)) : error,
                                ErrorDisplayType.Message);
                    }
                }));
    }

    /** Leaving the form leaves the screen, with nothing closed. */
    public void confirm() {
        // Clears the form, then reports an empty list, so nothing counts as closed.
        view.clearForm();
        view.showCreateAttachments(new ArrayList<>());
    }
}
