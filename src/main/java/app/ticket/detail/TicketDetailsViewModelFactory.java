/*
 * Builds an AgentTicketDetailPresenter for dependency injection from forty-one Provider fields.
 * The constructor and the static create only store the providers. get() later asks each provider
 * for its value, unboxes the single Boolean, and passes all forty-one values by position to
 * newInstance, which calls the presenter's constructor. Because matching is purely by position,
 * the field order must agree with the constructor and create parameters, the newInstance
 * parameters and the get() argument list. newInstance can also be called directly with values that
 * are already resolved, bypassing the providers.
 */
package app.ticket.detail;

import repository.TicketCacheRepository;
import repository.TicketDataRepository;
import repository.TicketFieldRepository;
import repository.TicketFormRepository;
import repository.TicketPermissionRepository;
import repository.TicketRulesRepository;

import store.ErrorMapper;
import store.TicketDetailsStore;

import analytics.AnalyticsTracker;

import settings.TicketSettingsRepository;

import javax.inject.Provider;

import android.content.Context;

import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketPortalInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.ticket.usecase.ConversationListV1bridgeUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.TicketDetailsAgentWithEntireDetailsUseCase;

import talnero.features.ticket.domain.helper.util.TicketUtil;
import talnero.features.ticket.domain.usecase.MoveTicketWorkspaceUseCase;
import talnero.features.ticket.domain.usecase.actions.DeleteForeverTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.DeleteTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.PickUpTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.QuickActionStatusUseCase;
import talnero.features.ticket.domain.usecase.actions.RestoreTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.SpamTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.UnSpamTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.UnWatchTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.UnarchiveTicketUseCase;
import talnero.features.ticket.domain.usecase.actions.WatchTicketsUseCase;
import talnero.features.ticket.domain.usecase.conversation.DeleteNoteUseCase;
import talnero.features.ticket.domain.usecase.summary.SaveTicketSummaryUseCase;
import talnero.libraries.approval.lib.domain.IsParallelApprovalEnabledUseCase;
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;
import talnero.libraries.common.business.domain.usecase.GetAgentCurrentAccountPortalUseCase;
import talnero.libraries.common.business.domain.usecase.GetWebViewResourceResponseUseCase;
import talnero.libraries.common.business.domain.usecase.freddy.FreddyDetectLangUseCase;
import talnero.libraries.common.business.domain.usecase.freddy.FreddyTranslateLangUseCase;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import dagger.internal.Factory;

/**
 * Defers every lookup to get(), so building the factory never calls into a provider and never
 * touches the dependency graph beyond storing references.
 */
public final class TicketDetailsViewModelFactory implements Factory {
    /**
     * Position 1 in every list. Its Context becomes the presenter's leading constructor argument.
     */
    private final Provider<Context> contextProvider;

    /**
     * Positions 2 to 5 are the user, common, ticket and ticket-portal interactors, which precede
     * the action use cases in each argument list.
     */
    private final Provider<UserInteractor> userInteractorProvider;

    private final Provider<FSCommonInteractor> fsCommonInteractorProvider;

    private final Provider<TicketInteractor> ticketInteractorProvider;

    private final Provider<TicketPortalInteractor> ticketPortalInteractorProvider;

    /**
     * Starts a run of nine action use-case providers, from deleteTicketsUseCaseProvider through
     * pickUpTicketsUseCaseProvider, at positions 6 to 14. Their declaration order here matches the
     * order in the constructor, create, newInstance and get().
     */
    private final Provider<DeleteTicketsUseCase> deleteTicketsUseCaseProvider;

    private final Provider<DeleteForeverTicketsUseCase> deleteForeverTicketsUseCaseProvider;

    private final Provider<RestoreTicketsUseCase> restoreTicketsUseCaseProvider;

    private final Provider<SpamTicketsUseCase> spamTicketsUseCaseProvider;

    private final Provider<UnSpamTicketsUseCase> unSpamTicketsUseCaseProvider;

    private final Provider<WatchTicketsUseCase> watchTicketsUseCaseProvider;

    private final Provider<UnWatchTicketsUseCase> unWatchTicketsUseCaseProvider;

    private final Provider<QuickActionStatusUseCase> quickActionStatusUseCaseProvider;

    private final Provider<PickUpTicketsUseCase> pickUpTicketsUseCaseProvider;

    /**
     * Position 15. It sits between the action use cases and the data repository in each list.
     */
    private final Provider<GetWebViewResourceResponseUseCase> webViewResourceUseCaseProvider;

    /**
     * Positions 16 to 22 mix types: the ticket data repository at 16, the analytics tracker at 17,
     * the form, cache, rules and field repositories at 18 to 21, and the error mapper at 22. All
     * have distinct types, so a misordering here would fail to compile.
     */
    private final Provider<TicketDataRepository> ticketDataRepositoryProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<TicketFormRepository> formRepositoryProvider;

    private final Provider<TicketCacheRepository> cacheRepositoryProvider;

    private final Provider<TicketRulesRepository> rulesRepositoryProvider;

    private final Provider<TicketFieldRepository> fieldRepositoryProvider;

    private final Provider<ErrorMapper> errorMapperProvider;

    /**
     * Position 23. This and stringProvider2 are both Provider<String>, so the compiler cannot
     * catch the two being swapped. In the constructor, create, newInstance and get(), this one
     * must stay before the Boolean provider and stringProvider2 must stay after it, or the
     * presenter receives its two strings reversed with no error.
     */
    private final Provider<String> stringProvider;

    /**
     * Position 24, and the only provider whose value is unboxed. get() calls booleanValue() to fit
     * the presenter's primitive boolean parameter, so this provider must return a non-null
     * Boolean; a null makes get() throw NullPointerException before the presenter is built.
     */
    private final Provider<Boolean> booleanProvider;

    /**
     * Position 25. As explained on stringProvider, it must stay between the Boolean provider and
     * deleteNoteUseCaseProvider.
     */
    private final Provider<String> stringProvider2;

    /**
     * Positions 26 to 41 follow, from the delete-note use case to the parallel-approval use case.
     * Each keeps the same place in the fields, the constructor and create parameters, the
     * newInstance parameters and the get() arguments.
     */
    private final Provider<DeleteNoteUseCase> deleteNoteUseCaseProvider;

    private final Provider<UnarchiveTicketUseCase> unarchiveTicketUseCaseProvider;

    private final Provider<ConversationListV1bridgeUseCase> conversationListUseCaseProvider;

    private final Provider<AgentsGroupsRelationUseCase> agentsGroupsRelationUseCaseProvider;

    private final Provider<MoveTicketWorkspaceUseCase> moveTicketWorkspaceUseCaseProvider;

    private final Provider<TicketUtil> ticketUtilProvider;

    private final Provider<TicketDetailsAgentWithEntireDetailsUseCase> ticketDetailsUseCaseProvider;

    /**
     * Positions 33 and 34: the details store and the permission repository, passed through
     * unchanged like every other dependency.
     */
    private final Provider<TicketDetailsStore> detailsStoreProvider;

    private final Provider<TicketPermissionRepository> permissionRepositoryProvider;

    private final Provider<GetAgentCurrentAccountPortalUseCase> currentAccountPortalUseCaseProvider;

    private final Provider<SaveTicketSummaryUseCase> saveTicketSummaryUseCaseProvider;

    private final Provider<FreddyDetectLangUseCase> detectLangUseCaseProvider;

    private final Provider<FreddyTranslateLangUseCase> translateLangUseCaseProvider;

    private final Provider<AuthenticatedUserInteractor> authenticatedUserInteractorProvider;

    private final Provider<TicketSettingsRepository> settingsRepositoryProvider;

    /**
     * Position 41, the last argument everywhere. A new dependency added after it must be appended
     * at the end of all five lists together.
     */
    private final Provider<IsParallelApprovalEnabledUseCase> parallelApprovalUseCaseProvider;

    /**
     * Copies provider, provider2 … provider41 into the fields one to one, calling get() on none of
     * them. Construction therefore succeeds even if a binding would fail, and such a failure
     * surfaces only at the first get().
     */
    public TicketDetailsViewModelFactory(Provider<Context> provider, Provider<UserInteractor> provider2, Provider<FSCommonInteractor> provider3, Provider<TicketInteractor> provider4, Provider<TicketPortalInteractor> provider5, Provider<DeleteTicketsUseCase> provider6, Provider<DeleteForeverTicketsUseCase> provider7, Provider<RestoreTicketsUseCase> provider8, Provider<SpamTicketsUseCase> provider9, Provider<UnSpamTicketsUseCase> provider10, Provider<WatchTicketsUseCase> provider11, Provider<UnWatchTicketsUseCase> provider12, Provider<QuickActionStatusUseCase> provider13, Provider<PickUpTicketsUseCase> provider14, Provider<GetWebViewResourceResponseUseCase> provider15, Provider<TicketDataRepository> provider16, Provider<AnalyticsTracker> provider17, Provider<TicketFormRepository> provider18, Provider<TicketCacheRepository> provider19, Provider<TicketRulesRepository> provider20, Provider<TicketFieldRepository> provider21, Provider<ErrorMapper> provider22, Provider<String> provider23, Provider<Boolean> provider24, Provider<String> provider25, Provider<DeleteNoteUseCase> provider26, Provider<UnarchiveTicketUseCase> provider27, Provider<ConversationListV1bridgeUseCase> provider28, Provider<AgentsGroupsRelationUseCase> provider29, Provider<MoveTicketWorkspaceUseCase> provider30, Provider<TicketUtil> provider31, Provider<TicketDetailsAgentWithEntireDetailsUseCase> provider32, Provider<TicketDetailsStore> provider33, Provider<TicketPermissionRepository> provider34, Provider<GetAgentCurrentAccountPortalUseCase> provider35, Provider<SaveTicketSummaryUseCase> provider36, Provider<FreddyDetectLangUseCase> provider37, Provider<FreddyTranslateLangUseCase> provider38, Provider<AuthenticatedUserInteractor> provider39, Provider<TicketSettingsRepository> provider40, Provider<IsParallelApprovalEnabledUseCase> provider41) {
        this.contextProvider = provider;
        this.userInteractorProvider = provider2;
        this.fsCommonInteractorProvider = provider3;
        this.ticketInteractorProvider = provider4;
        this.ticketPortalInteractorProvider = provider5;
        this.deleteTicketsUseCaseProvider = provider6;
        this.deleteForeverTicketsUseCaseProvider = provider7;
        this.restoreTicketsUseCaseProvider = provider8;
        this.spamTicketsUseCaseProvider = provider9;
        this.unSpamTicketsUseCaseProvider = provider10;
        this.watchTicketsUseCaseProvider = provider11;
        this.unWatchTicketsUseCaseProvider = provider12;
        this.quickActionStatusUseCaseProvider = provider13;
        this.pickUpTicketsUseCaseProvider = provider14;
        this.webViewResourceUseCaseProvider = provider15;
        this.ticketDataRepositoryProvider = provider16;
        this.analyticsTrackerProvider = provider17;
        this.formRepositoryProvider = provider18;
        this.cacheRepositoryProvider = provider19;
        this.rulesRepositoryProvider = provider20;
        this.fieldRepositoryProvider = provider21;
        this.errorMapperProvider = provider22;
        this.stringProvider = provider23;
        this.booleanProvider = provider24;
        this.stringProvider2 = provider25;
        this.deleteNoteUseCaseProvider = provider26;
        this.unarchiveTicketUseCaseProvider = provider27;
        this.conversationListUseCaseProvider = provider28;
        this.agentsGroupsRelationUseCaseProvider = provider29;
        this.moveTicketWorkspaceUseCaseProvider = provider30;
        this.ticketUtilProvider = provider31;
        this.ticketDetailsUseCaseProvider = provider32;
        this.detailsStoreProvider = provider33;
        this.permissionRepositoryProvider = provider34;
        this.currentAccountPortalUseCaseProvider = provider35;
        this.saveTicketSummaryUseCaseProvider = provider36;
        this.detectLangUseCaseProvider = provider37;
        this.translateLangUseCaseProvider = provider38;
        this.authenticatedUserInteractorProvider = provider39;
        this.settingsRepositoryProvider = provider40;
        this.parallelApprovalUseCaseProvider = provider41;
    }

    /**
     * Only forwards its arguments to the constructor, one for one. Adding a dependency means
     * adding it at the same position here, in the constructor, in the field list, in newInstance
     * and in get().
     */
    public static TicketDetailsViewModelFactory create(Provider<Context> provider, Provider<UserInteractor> provider2, Provider<FSCommonInteractor> provider3, Provider<TicketInteractor> provider4, Provider<TicketPortalInteractor> provider5, Provider<DeleteTicketsUseCase> provider6, Provider<DeleteForeverTicketsUseCase> provider7, Provider<RestoreTicketsUseCase> provider8, Provider<SpamTicketsUseCase> provider9, Provider<UnSpamTicketsUseCase> provider10, Provider<WatchTicketsUseCase> provider11, Provider<UnWatchTicketsUseCase> provider12, Provider<QuickActionStatusUseCase> provider13, Provider<PickUpTicketsUseCase> provider14, Provider<GetWebViewResourceResponseUseCase> provider15, Provider<TicketDataRepository> provider16, Provider<AnalyticsTracker> provider17, Provider<TicketFormRepository> provider18, Provider<TicketCacheRepository> provider19, Provider<TicketRulesRepository> provider20, Provider<TicketFieldRepository> provider21, Provider<ErrorMapper> provider22, Provider<String> provider23, Provider<Boolean> provider24, Provider<String> provider25, Provider<DeleteNoteUseCase> provider26, Provider<UnarchiveTicketUseCase> provider27, Provider<ConversationListV1bridgeUseCase> provider28, Provider<AgentsGroupsRelationUseCase> provider29, Provider<MoveTicketWorkspaceUseCase> provider30, Provider<TicketUtil> provider31, Provider<TicketDetailsAgentWithEntireDetailsUseCase> provider32, Provider<TicketDetailsStore> provider33, Provider<TicketPermissionRepository> provider34, Provider<GetAgentCurrentAccountPortalUseCase> provider35, Provider<SaveTicketSummaryUseCase> provider36, Provider<FreddyDetectLangUseCase> provider37, Provider<FreddyTranslateLangUseCase> provider38, Provider<AuthenticatedUserInteractor> provider39, Provider<TicketSettingsRepository> provider40, Provider<IsParallelApprovalEnabledUseCase> provider41) {
        return new TicketDetailsViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29, provider30, provider31, provider32, provider33, provider34, provider35, provider36, provider37, provider38, provider39, provider40, provider41);
    }

    /**
     * Builds the presenter directly from resolved values. Here str, z and str2 take the 23rd, 24th
     * and 25th values, which are the first string, the primitive boolean and the second string.
     * get() routes through this method, so direct callers and injection hand the presenter the
     * same forty-one arguments in one order.
     */
    public static AgentTicketDetailPresenter newInstance(Context context, UserInteractor userInteractor, FSCommonInteractor fSCommonInteractor, TicketInteractor ticketInteractor, TicketPortalInteractor ticketPortalInteractor, DeleteTicketsUseCase deleteTicketsUseCase, DeleteForeverTicketsUseCase deleteForeverTicketsUseCase, RestoreTicketsUseCase restoreTicketsUseCase, SpamTicketsUseCase spamTicketsUseCase, UnSpamTicketsUseCase unSpamTicketsUseCase, WatchTicketsUseCase watchTicketsUseCase, UnWatchTicketsUseCase unWatchTicketsUseCase, QuickActionStatusUseCase quickActionStatusUseCase, PickUpTicketsUseCase pickUpTicketsUseCase, GetWebViewResourceResponseUseCase getWebViewResourceResponseUseCase, TicketDataRepository ticketDataRepository, AnalyticsTracker analyticsTracker, TicketFormRepository ticketFormRepository, TicketCacheRepository ticketCacheRepository, TicketRulesRepository ticketRulesRepository, TicketFieldRepository ticketFieldRepository, ErrorMapper errorMapper, String str, boolean z, String str2, DeleteNoteUseCase deleteNoteUseCase, UnarchiveTicketUseCase unarchiveTicketUseCase, ConversationListV1bridgeUseCase conversationListV1bridgeUseCase, AgentsGroupsRelationUseCase agentsGroupsRelationUseCase, MoveTicketWorkspaceUseCase moveTicketWorkspaceUseCase, TicketUtil ticketUtil, TicketDetailsAgentWithEntireDetailsUseCase ticketDetailsAgentWithEntireDetailsUseCase, TicketDetailsStore ticketDetailsStore, TicketPermissionRepository ticketPermissionRepository, GetAgentCurrentAccountPortalUseCase getAgentCurrentAccountPortalUseCase, SaveTicketSummaryUseCase saveTicketSummaryUseCase, FreddyDetectLangUseCase freddyDetectLangUseCase, FreddyTranslateLangUseCase freddyTranslateLangUseCase, AuthenticatedUserInteractor authenticatedUserInteractor, TicketSettingsRepository ticketSettingsRepository, IsParallelApprovalEnabledUseCase isParallelApprovalEnabledUseCase) {
        return new AgentTicketDetailPresenter(context, userInteractor, fSCommonInteractor, ticketInteractor, ticketPortalInteractor, deleteTicketsUseCase, deleteForeverTicketsUseCase, restoreTicketsUseCase, spamTicketsUseCase, unSpamTicketsUseCase, watchTicketsUseCase, unWatchTicketsUseCase, quickActionStatusUseCase, pickUpTicketsUseCase, getWebViewResourceResponseUseCase, ticketDataRepository, analyticsTracker, ticketFormRepository, ticketCacheRepository, ticketRulesRepository, ticketFieldRepository, errorMapper, str, z, str2, deleteNoteUseCase, unarchiveTicketUseCase, conversationListV1bridgeUseCase, agentsGroupsRelationUseCase, moveTicketWorkspaceUseCase, ticketUtil, ticketDetailsAgentWithEntireDetailsUseCase, ticketDetailsStore, ticketPermissionRepository, getAgentCurrentAccountPortalUseCase, saveTicketSummaryUseCase, freddyDetectLangUseCase, freddyTranslateLangUseCase, authenticatedUserInteractor, ticketSettingsRepository, isParallelApprovalEnabledUseCase);
    }

    /**
     * Each call builds a new presenter. Whether two presenters share a dependency depends on how
     * that dependency's provider is bound.
     */
    @Override
    public AgentTicketDetailPresenter get() {
        // Asks the providers for their values left to right in position order, from
        // contextProvider to parallelApprovalUseCaseProvider. If any provider throws, no later
        // provider is asked and no presenter is created.
        return newInstance(this.contextProvider.get(), this.userInteractorProvider.get(), this.fsCommonInteractorProvider.get(), this.ticketInteractorProvider.get(), this.ticketPortalInteractorProvider.get(), this.deleteTicketsUseCaseProvider.get(), this.deleteForeverTicketsUseCaseProvider.get(), this.restoreTicketsUseCaseProvider.get(), this.spamTicketsUseCaseProvider.get(), this.unSpamTicketsUseCaseProvider.get(), this.watchTicketsUseCaseProvider.get(), this.unWatchTicketsUseCaseProvider.get(), this.quickActionStatusUseCaseProvider.get(), this.pickUpTicketsUseCaseProvider.get(), this.webViewResourceUseCaseProvider.get(), this.ticketDataRepositoryProvider.get(), this.analyticsTrackerProvider.get(), this.formRepositoryProvider.get(), this.cacheRepositoryProvider.get(), this.rulesRepositoryProvider.get(), this.fieldRepositoryProvider.get(), this.errorMapperProvider.get(), this.stringProvider.get(), this.booleanProvider.get().booleanValue(), this.stringProvider2.get(), this.deleteNoteUseCaseProvider.get(), this.unarchiveTicketUseCaseProvider.get(), this.conversationListUseCaseProvider.get(), this.agentsGroupsRelationUseCaseProvider.get(), this.moveTicketWorkspaceUseCaseProvider.get(), this.ticketUtilProvider.get(), this.ticketDetailsUseCaseProvider.get(), this.detailsStoreProvider.get(), this.permissionRepositoryProvider.get(), this.currentAccountPortalUseCaseProvider.get(), this.saveTicketSummaryUseCaseProvider.get(), this.detectLangUseCaseProvider.get(), this.translateLangUseCaseProvider.get(), this.authenticatedUserInteractorProvider.get(), this.settingsRepositoryProvider.get(), this.parallelApprovalUseCaseProvider.get());
    }
}
