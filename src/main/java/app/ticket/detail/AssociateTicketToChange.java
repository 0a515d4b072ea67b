/*
 * Presenter for the ticket picker that links tickets to a change, built on
 * AssociateTicketsPresenter with the user and ticket interactors, the change id and the
 * association type.
 */
package app.ticket.detail;

import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.util.TicketDomainConstants;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import associate.AssociateTicketsPresenter;
import remote.FilterRepositoryApi;
import repository.TicketAssociationRepository;
import repository.TicketChangeRepository;

/** The ticket picker's presenter for associating tickets with a change, as its factory builds it. */
public class AssociateTicketToChange extends AssociateTicketsPresenter {
    public AssociateTicketToChange(UserInteractor userInteractor, TicketInteractor ticketInteractor, TicketChangeRepository ticketChangeRepository,
                                   String changeId, TicketDomainConstants.AssociateTicketToChangeType type,
                                   FilterRepositoryApi filterRepositoryApi, TicketAssociationRepository ticketAssociationRepository) {
        // The change id and association type go to the superclass unchanged, alongside the user
        // and ticket interactors.
        super(userInteractor, ticketInteractor, changeId, type);
    }
}
