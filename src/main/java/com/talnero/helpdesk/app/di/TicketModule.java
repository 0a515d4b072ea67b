/*
 * Builds the ticket screens' dependencies for Dagger, mostly by constructing use cases by hand
 * rather than injecting them. The ticket repository is the only scoped binding, so inside one
 * TicketScope component every provider here that takes TicketRepository receives the same
 * instance. All other providers make new objects at each injection, including the support-portal
 * repository, TicketApi and TicketStore. Data moves from the HTTP clients, user repository,
 * database and Gson into repositories, from repositories into use cases and interactors, and from
 * those into TicketListPresenter, which also takes the nullable AssetFilter that
 * TicketListComponent's factory binds.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import androidx.annotation.Nullable;

import app.ticket.detail.TicketListPresenter;

import com.google.gson.Gson;
import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.common.FSCommonApi;
import com.talnero.helpdesk.data.ticket.TicketApi;
import com.talnero.helpdesk.data.ticket.TicketStore;
import com.talnero.helpdesk.domain.announcement.interactor.AnnouncementInteractor;
import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.formtemplate.interactor.FormTemplateInteractor;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketPortalInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.impl.TicketInteractorImpl;
import com.talnero.helpdesk.domain.ticket.interactor.impl.TicketPortalInteractorImpl;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.ticket.mapper.TicketListV1Mapper;
import com.talnero.helpdesk.v2.domain.ticket.usecase.AgentTicketListV1BridgeUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.GetTicketFilterUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.GetTicketSortUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.RequesterTicketDetailV1BridgeUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.RequesterTicketListV1BridgeUseCase;

import dagger.Module;
import dagger.Provides;

import filterapi.FilterRepositoryApi;
import filtermodel.AssetFilter;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import listdomain.ErrorMapper;
import listdomain.TicketFilterRepository;
import listdomain.TicketListRepository;

import mapper.BulkActionMapper;
import mapper.DepartmentMapper;
import mapper.FilterMapper;
import mapper.TicketMapper;
import mapper.TicketRepository2;
import mapper.UserMapper;

import talnero.features.supportportal.data.datasource.local.TicketSupportPortalLocalDataSource;
import talnero.features.supportportal.data.datasource.remote.TicketSupportPortalRemoteDataSource;
import talnero.features.supportportal.data.repository.TicketSupportPortalRepository;
import talnero.features.supportportal.data.repository.impl.TicketSupportPortalRepositoryImpl_Factory;
import talnero.features.supportportal.domain.interactor.TicketSupportPortalInteractor;
import talnero.features.supportportal.domain.interactor.impl.TicketSupportPortalPortalInteractorImpl_Factory;
import talnero.features.supportportal.domain.usecase.ticket.CreateRequesterTicketUseCase;
import talnero.features.supportportal.domain.usecase.ticket.GetRequesterAgentsForGroupUseCase;
import talnero.features.supportportal.domain.usecase.ticket.GetRequesterSearchTicketsUseCase;
import talnero.features.ticket.data.datasource.local.TicketLocalDataSource;
import talnero.features.ticket.data.datasource.remote.TicketRemoteDataSource;
import talnero.features.ticket.data.repository.TicketRepository;
import talnero.features.ticket.data.repository.impl.TicketRepositoryImpl_Factory;
import talnero.features.ticket.domain.usecase.MoveTicketWorkspaceUseCase;
import talnero.features.ticket.domain.usecase.actions.CloseTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.DeleteForeverTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.DeleteTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.PickUpTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.QuickActionAgentGroupUseCase;
import talnero.features.ticket.domain.usecase.actions.QuickActionPriorityUseCase;
import talnero.features.ticket.domain.usecase.actions.QuickActionStatusUseCase;
import talnero.features.ticket.domain.usecase.actions.RestoreTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.SpamTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.UnSpamTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.util.CloseTicketsErrorParser;
import talnero.features.ticket.domain.usecase.actions.util.MoveWorkspaceErrorParser;
import talnero.features.ticket.domain.usecase.actions.util.PickUpTicketsErrorParser;
import talnero.features.ticket.domain.usecase.actions.util.QuickActionAgentErrorParser;
import talnero.features.ticket.domain.usecase.actions.util.QuickActionErrorParser;
import talnero.features.ticket.domain.usecase.detail.TicketDetailsAgentWithFormFieldsUseCase;
import talnero.features.ticket.domain.usecase.form.GetTicketCreateFormAgentUseCase;
import talnero.features.ticket.domain.usecase.list.ClearTicketFilterListUseCase;
import talnero.features.ticket.domain.usecase.list.GetAgentTicketFilterUseCase;
import talnero.features.ticket.domain.usecase.list.GetAgentTicketListUseCase;
import talnero.features.ticket.domain.usecase.list.GetTicketFilterDetailUseCase;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.domain.interactor.CommonInteractor;
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;
import talnero.libraries.common.business.domain.usecase.UploadMultipleAttachmentUseCase;
import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase;
import talnero.libraries.httpclient2.HttpClient2;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/** Bindings of the ticket screens: the ticket repository, its use cases and interactors, and the list presenter. */
@Module
public final class TicketModule {
    /**
     * Dispatchers.getIO() is the Java accessor for Kotlin's Dispatchers.IO, a single shared
     * dispatcher, so the many calls below all hand out the same pool rather than creating new
     * ones.
     */
    private static CoroutineDispatcher io() {
        return Dispatchers.getIO();
    }

    /**
     * The first request inside a TicketScope component builds the repository and later ones in
     * that component reuse it, so the portal interactor's filter use case and the presenter's
     * action, list and filter use cases all act on one repository. A new component, such as
     * another merge screen, gets a new one.
     */
    @Provides
    @TicketScope
    static TicketRepository ticketRepository(HttpClient2 httpClient2, UserRepository userRepository) {
        // Each repository gets its own local data source, made with no arguments, next to a remote
        // data source that calls the server through HttpClient2 with the user repository.
        return TicketRepositoryImpl_Factory.newInstance(new TicketLocalDataSource(), new TicketRemoteDataSource(httpClient2, userRepository));
    }

    /**
     * Unscoped: each dependent, such as the portal interactor, ticketInteractor and the list
     * presenter, gets its own repository, each with a separate local source over the database's
     * support-portal DAO and Gson.
     */
    @Provides
    static TicketSupportPortalRepository ticketSupportPortalRepository(HttpClient2 httpClient2, UserRepository userRepository,
                                                                       TalneRoDatabase database, Gson gson) {
        return TicketSupportPortalRepositoryImpl_Factory.newInstance(new TicketSupportPortalRemoteDataSource(httpClient2, userRepository),
                new TicketSupportPortalLocalDataSource(database.ticketSupportPortalDao(), gson), userRepository);
    }

    @Provides
    static TicketSupportPortalInteractor ticketSupportPortalInteractor(TicketSupportPortalRepository repository, Gson gson) {
        // Because the repository binding is unscoped, the repository wrapped here is a different
        // object from the one passed straight to ticketPortalInteractor and to the list presenter.
        return TicketSupportPortalPortalInteractorImpl_Factory.newInstance(repository, gson);
    }

    /**
     * Takes httpclient.HttpClient, a different client type from the HttpClient2 used by the
     * repositories, so the enclosing graph has to bind both.
     */
    @Provides
    static TicketApi ticketApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Context context, Gson gson,
                               httpclient.HttpClient httpClient) {
        return new TicketApi(userRepository, errorHandler, context, gson, httpClient);
    }

    /**
     * ticketPortalInteractor and ticketInteractor each receive their own TicketStore and
     * TicketApi, since neither provider is scoped.
     */
    @Provides
    static TicketStore ticketStore(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Gson gson, TalneRoDatabase database) {
        return new TicketStore(userRepository, errorHandler, gson, database);
    }

    @Provides
    static TicketPortalInteractor ticketPortalInteractor(AuthenticatedUserInteractor authenticatedUserInteractor, UserInteractor userInteractor,
                                                         CommonInteractor commonInteractor, TicketApi ticketApi, TicketStore ticketStore,
                                                         TicketRepository ticketRepository, TicketSupportPortalInteractor supportPortalInteractor,
                                                         TicketSupportPortalRepository supportPortalRepository, Context context) {
        // The agent filter use case reads the scoped ticket repository, and GetTicketFilterUseCase
        // wraps it together with the support-portal interactor, both on the same IO dispatcher.
        GetTicketFilterUseCase getTicketFilterUseCase = new GetTicketFilterUseCase(io(), new GetAgentTicketFilterUseCase(io(), ticketRepository), supportPortalInteractor);
        // The requester detail bridge reads the support-portal repository through a new
        // TicketListV1Mapper; the AppReviewUseCase made here is separate from the one
        // ticketInteractor makes.
        return new TicketPortalInteractorImpl(authenticatedUserInteractor, userInteractor, commonInteractor, ticketApi, ticketStore,
                getTicketFilterUseCase, supportPortalInteractor,
                new RequesterTicketDetailV1BridgeUseCase(io(), supportPortalRepository, new TicketListV1Mapper()), new AppReviewUseCase(context));
    }

    @Provides
    static FormTemplateInteractor formTemplateInteractor(Context context) {
        // The implementation is named in full because only the interface is imported; it needs
        // only the Context.
        return new com.talnero.helpdesk.domain.formtemplate.interactor.impl.FormTemplateInteractorImpl(context);
    }

    @Provides
    static TicketInteractor ticketInteractor(AuthenticatedUserInteractor authenticatedUserInteractor, Context context, AppStore appStore,
                                             UserInteractor userInteractor, TicketApi ticketApi, TicketStore ticketStore,
                                             FormTemplateInteractor formTemplateInteractor, TicketSupportPortalRepository supportPortalRepository,
                                             HttpClient2 httpClient2, UserRepository userRepository) {
        // The same supportPortalRepository instance feeds ticket creation, agents-for-group and
        // ticket search, so these three requester use cases share one repository within this
        // interactor. Creation also gets its own attachment upload use case, built straight from
        // HttpClient2, the user repository and the Context.
        return new TicketInteractorImpl(authenticatedUserInteractor, context, appStore, userInteractor, ticketApi, ticketStore, formTemplateInteractor,
                new CreateRequesterTicketUseCase(io(), supportPortalRepository,
                        new UploadMultipleAttachmentUseCase(io(), context, httpClient2, userRepository)), new GetRequesterAgentsForGroupUseCase(io(), supportPortalRepository),
                new GetRequesterSearchTicketsUseCase(io(), supportPortalRepository), new AppReviewUseCase(context));
    }

    /**
     * Unscoped, so each call to TicketListComponent.presenter() yields a new presenter with new
     * use cases, though all of them share the scoped ticket repository.
     */
    @Provides
    static TicketListPresenter ticketListPresenter(Context context, UserInteractor userInteractor, TicketInteractor ticketInteractor,
                                                   SettingsInteractor settingsInteractor, TicketPortalInteractor ticketPortalInteractor,
                                                   AnnouncementInteractor announcementInteractor, FSCommonInteractor commonInteractor,
                                                   TicketRepository repository, TicketSupportPortalRepository supportPortalRepository,
                                                   TicketSupportPortalInteractor supportPortalInteractor, FSCommonApi commonApi,
                                                   HttpClient2 httpClient2, UserRepository userRepository,
                                                   @Nullable AssetFilter filter) {
        GetTicketCreateFormAgentUseCase createFormUseCase = new GetTicketCreateFormAgentUseCase(io(), repository);
        // Decided once, when the presenter is built: isUserAgent() true gives AGENT_PORTAL, false
        // gives REQUESTER_PORTAL.
        Portal portal = userInteractor.isUserAgent() ? Portal.AGENT_PORTAL : Portal.REQUESTER_PORTAL;
        // Arguments are positional and must follow TicketListPresenter's constructor order. The
        // status and priority quick actions each get their own QuickActionErrorParser, and
        // pick-up, close, agent-group and move-workspace each get a matching parser, while delete,
        // restore, spam and unspam take none. The agent and requester list bridges each get a new
        // TicketListV1Mapper. filter may be null, and then the presenter gets null; the literal
        // false goes in right after it.
        return new TicketListPresenter(context, userInteractor, ticketInteractor, settingsInteractor, ticketPortalInteractor,
                announcementInteractor, commonInteractor,
                new QuickActionStatusUseCase(io(), repository, new QuickActionErrorParser()),
                new QuickActionPriorityUseCase(io(), repository, new QuickActionErrorParser()),
                new QuickActionAgentGroupUseCase(io(), repository, new QuickActionAgentErrorParser()),
                new DeleteTicketsUseCase(io(), repository),
                new DeleteForeverTicketsUseCase(io(), repository),
                new RestoreTicketsUseCase(io(), repository),
                new SpamTicketsUseCase(io(), repository),
                new UnSpamTicketsUseCase(io(), repository),
                new PickUpTicketsUseCase(io(), repository, new PickUpTicketsErrorParser()),
                new CloseTicketsUseCase(io(), repository, new CloseTicketsErrorParser()),
                new tracking.AnalyticsTracker(),
                new BulkActionMapper(), new TicketRepository2(context), new FilterMapper(), new DepartmentMapper(),
                new UserMapper(context), new TicketMapper(),
                new MoveTicketWorkspaceUseCase(io(), repository, new MoveWorkspaceErrorParser()),
                new ErrorMapper(io()),
                portal, filter, false,
                new AgentTicketListV1BridgeUseCase(io(), new GetAgentTicketListUseCase(io(), repository), new TicketListV1Mapper()),
                new AgentsGroupsRelationUseCase(httpClient2, userRepository),
                new RequesterTicketListV1BridgeUseCase(io(), supportPortalRepository, new TicketListV1Mapper()),
                new GetTicketSortUseCase(io()),
                supportPortalInteractor,
                new GetTicketFilterDetailUseCase(io(), repository),
                new TicketDetailsAgentWithFormFieldsUseCase(io(), repository),
                new TicketListRepository(io()),
                new FilterRepositoryApi(commonApi),
                new TicketFilterRepository(io()),
                new ClearTicketFilterListUseCase(io(), repository),
                createFormUseCase);
    }
}
