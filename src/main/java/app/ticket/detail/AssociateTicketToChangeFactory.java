/*
 * Supplies AssociateTicketToChange instances for dependency injection from seven providers. The
 * constructor and create only store the providers. get() then asks each provider for its value
 * once per call, in field order, and passes the values by position to newInstance, which calls the
 * AssociateTicketToChange constructor.
 */
package app.ticket.detail;

import repository.TicketAssociationRepository;
import repository.TicketChangeRepository;

import javax.inject.Provider;

import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.util.TicketDomainConstants;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import remote.FilterRepositoryApi;

import dagger.internal.Factory;

public final class AssociateTicketToChangeFactory implements Factory {
    private final Provider<UserInteractor> userInteractorProvider;

    private final Provider<TicketInteractor> ticketInteractorProvider;

    private final Provider<TicketChangeRepository> ticketChangeRepositoryProvider;

    /**
     * This is the only Provider<String>, and its value becomes the fourth constructor argument,
     * between the TicketChangeRepository and the associate type, so it must keep that position in
     * every argument list.
     */
    private final Provider<String> stringProvider;

    private final Provider<TicketDomainConstants.AssociateTicketToChangeType> associateTypeProvider;

    private final Provider<FilterRepositoryApi> filterRepositoryApiProvider;

    private final Provider<TicketAssociationRepository> ticketAssociationRepositoryProvider;

    /**
     * Only stores the providers and asks none of them for a value, so a binding that fails shows
     * up at the first get(), not here.
     */
    public AssociateTicketToChangeFactory(Provider<UserInteractor> provider, Provider<TicketInteractor> provider2, Provider<TicketChangeRepository> provider3, Provider<String> provider4, Provider<TicketDomainConstants.AssociateTicketToChangeType> provider5, Provider<FilterRepositoryApi> provider6, Provider<TicketAssociationRepository> provider7) {
        this.userInteractorProvider = provider;
        this.ticketInteractorProvider = provider2;
        this.ticketChangeRepositoryProvider = provider3;
        this.stringProvider = provider4;
        this.associateTypeProvider = provider5;
        this.filterRepositoryApiProvider = provider6;
        this.ticketAssociationRepositoryProvider = provider7;
    }

    public static AssociateTicketToChangeFactory create(Provider<UserInteractor> provider, Provider<TicketInteractor> provider2, Provider<TicketChangeRepository> provider3, Provider<String> provider4, Provider<TicketDomainConstants.AssociateTicketToChangeType> provider5, Provider<FilterRepositoryApi> provider6, Provider<TicketAssociationRepository> provider7) {
        return new AssociateTicketToChangeFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Builds the object straight from resolved values, so a caller that already holds the seven
     * dependencies can skip the providers. get() also routes through here, so both paths keep one
     * argument order.
     */
    public static AssociateTicketToChange newInstance(UserInteractor userInteractor, TicketInteractor ticketInteractor, TicketChangeRepository ticketChangeRepository, String str, TicketDomainConstants.AssociateTicketToChangeType associateTicketToChangeType, FilterRepositoryApi filterRepositoryApi, TicketAssociationRepository ticketAssociationRepository) {
        return new AssociateTicketToChange(userInteractor, ticketInteractor, ticketChangeRepository, str, associateTicketToChangeType, filterRepositoryApi, ticketAssociationRepository);
    }

    /**
     * Each call builds a fresh AssociateTicketToChange. Whether its dependencies are shared with
     * earlier instances depends on how each provider is bound.
     */
    @Override
    public AssociateTicketToChange get() {
        return newInstance(this.userInteractorProvider.get(), this.ticketInteractorProvider.get(), this.ticketChangeRepositoryProvider.get(), this.stringProvider.get(), this.associateTypeProvider.get(), this.filterRepositoryApiProvider.get(), this.ticketAssociationRepositoryProvider.get());
    }
}
