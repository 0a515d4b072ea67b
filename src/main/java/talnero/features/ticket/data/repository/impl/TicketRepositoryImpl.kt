/*
 * Implements TicketRepository as a thin layer over a remote and a local ticket data source. Nearly
 * every method forwards its arguments unchanged to the remote source and returns its result, with
 * no mapping, retry or caching. The agent filter list is the one exception. It passes through a
 * shared SingleRunner into fetchDataFromDataSource, which receives lambdas to read, save and fetch
 * the list. User switch, logout and filter clearing reach only the local source. The runner is the
 * only state the class holds.
 */
package talnero.features.ticket.data.repository.impl

import runner.SingleRunner
import androidx.compose.runtime.internal.StabilityInferred
import talnero.features.ticket.data.datasource.local.TicketLocalDataSource
import talnero.features.ticket.data.datasource.remote.TicketRemoteDataSource
import talnero.features.ticket.data.datasource.remote.model.request.CreateTicketParam
import talnero.features.ticket.data.datasource.remote.model.request.EditTicketParam
import talnero.features.ticket.data.model.AddNoteParam
import talnero.features.ticket.data.model.AssociateChildTicketsParam
import talnero.features.ticket.data.model.ChildTicketType
import talnero.features.ticket.data.model.EditNoteParam
import talnero.features.ticket.data.model.ForwardTemplateResponse
import talnero.features.ticket.data.model.PostForwardParam
import talnero.features.ticket.data.model.PostReplyParam
import talnero.features.ticket.data.model.PostSupportReplyParam
import talnero.features.ticket.data.model.PrivateNoteReplyTemplateResponse
import talnero.features.ticket.data.model.QuickAction
import talnero.features.ticket.data.model.actions.CompleteMergeTicketsParam
import talnero.features.ticket.data.model.actions.SearchTicketsForMergeFilter
import talnero.features.ticket.data.model.actions.ValidateMergeTicketsParam
import talnero.features.ticket.data.repository.TicketRepository
import talnero.libraries.ticket.lib.data.model.TicketFilter
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType

/**
 * Both sources come in through the constructor, so tests can pass fakes without touching this
 * class. Beyond the runner field, no call result is kept here, and repeated calls reach the data
 * sources again.
 */
@StabilityInferred(parameters = 0)
@Suppress("TooManyFunctions")
class TicketRepositoryImpl(
    private val ticketLocalDataSource: TicketLocalDataSource,
    private val ticketRemoteDataSource: TicketRemoteDataSource
) : TicketRepository {
    /**
     * There is one runner per repository instance, so concurrent callers of
     * getTicketFiltersForAgent share whatever single-run handling runSingle applies. Giving each
     * call its own runner would drop that sharing.
     */
    private val getTicketFilterSingleRunner = SingleRunner<List<TicketFilter>>()

    /**
     * filter is a plain String here rather than a TicketFilter, so the caller picks the identifier
     * to send. page is forwarded as given, with no range check in this layer.
     */
    override suspend fun getTicketListForAgent(
        filter: String,
        orderBy: TicketSortOrderBy,
        orderType: TicketSortOrderType,
        searchText: String,
        page: Int
    ) = ticketRemoteDataSource.getTicketListForAgent(filter, orderBy, orderType, searchText, page)

    /**
     * The result type is fixed as List<TicketFilter> by the runner's type parameter, so
     * fetchDataFromDataSource must produce that list type.
     */
    override suspend fun getTicketFiltersForAgent(): List<TicketFilter> = getTicketFilterSingleRunner.runSingle {
        // The leading false is passed to fetchDataFromDataSource as is. The order in which the
        // local read, the save and the remote fetch run is decided there, not in this method.
        fetchDataFromDataSource(
            false,
            getDataFromLocal = { ticketLocalDataSource.getFilterList() },
            saveDataToLocal = { data -> ticketLocalDataSource.saveFilterList(data) },
            getDataFromRemote = { getTicketFiltersForAgentFromRemote() }
        )
    }

    /**
     * Only local storage is notified. No remote call is made when the user changes.
     */
    override suspend fun onUserSwitched() {
        ticketLocalDataSource.onUserSwitched()
    }

    /**
     * Only the locally stored filter list is cleared. The next getTicketFiltersForAgent call then
     * goes through fetchDataFromDataSource with that cleared store.
     */
    override suspend fun clearTicketFilterList() {
        ticketLocalDataSource.clearFilterList()
    }

    /**
     * As with onUserSwitched, this notifies only the local source, and the remote source gets no
     * logout call from here.
     */
    override suspend fun onUserLoggedOut() {
        ticketLocalDataSource.onUserLoggedOut()
    }

    /**
     * The remote response is unwrapped with getTicketFilters before it is returned, so the save
     * lambda and the runner both deal with the list rather than the raw response.
     */
    private suspend fun getTicketFiltersForAgentFromRemote() =
        ticketRemoteDataSource.getTicketFiltersForAgent().getTicketFilters()

    override suspend fun getTicketFiltersDetailForAgent(filterId: String) =
        ticketRemoteDataSource.getTicketFiltersDetailsForAgent(filterId)

    override suspend fun getTicketDetailsForAgent(ticketId: Long, includeDetail: Boolean) =
        ticketRemoteDataSource.getTicketDetailsForAgent(ticketId, includeDetail)

    override suspend fun createTicketProperties(createTicketParam: CreateTicketParam) =
        ticketRemoteDataSource.createTicketProperties(createTicketParam)

    override suspend fun editTicketProperties(editTicketParam: EditTicketParam) =
        ticketRemoteDataSource.editTicketProperties(editTicketParam)

    override suspend fun getParentRelatedTicket(ticketId: Long) = ticketRemoteDataSource.getParentRelatedTicket(ticketId)

    /**
     * sortBy is typed as ChildTicketType and is forwarded unchanged as the remote call's third
     * argument.
     */
    override suspend fun getChildRelatedTickets(parentId: Long, page: Int, sortBy: ChildTicketType) =
        ticketRemoteDataSource.getChildRelatedTickets(parentId, page, sortBy)

    override suspend fun getSearchRelatedTickets(ticketId: Long, query: String) =
        ticketRemoteDataSource.getSearchRelatedTickets(ticketId, query)

    override suspend fun removeChildTicket(ticketId: Long, relationId: Long) =
        ticketRemoteDataSource.removeChildTicket(ticketId, relationId)

    /**
     * The plural repository method maps onto the remote method named associateChildTicket, and
     * parentId and the param object are passed through in the same order.
     */
    override suspend fun associateChildTickets(parentId: Long, associateChildParam: AssociateChildTicketsParam) =
        ticketRemoteDataSource.associateChildTicket(parentId, associateChildParam)

    override suspend fun getTicketTemplates() = ticketRemoteDataSource.getTicketTemplates()

    override suspend fun getTicketTemplateDetails(id: Long) = ticketRemoteDataSource.getTicketTemplateDetails(id)

    /**
     * Named arguments map newWorkspaceId onto the remote parameter toWorkspaceId. Null groupId or
     * typeId values are forwarded as null rather than replaced with defaults.
     */
    override suspend fun moveTicketWorkspace(
        ticketIds: List<Long>,
        newWorkspaceId: Long,
        groupId: Long?,
        typeId: Long?
    ) = ticketRemoteDataSource.moveTicketWorkspace(
        ticketIds = ticketIds,
        toWorkspaceId = newWorkspaceId,
        groupId = groupId,
        typeId = typeId
    )

    /**
     * This and the following bulk actions pass the whole id list in one remote call. An empty or
     * duplicated list is not filtered here.
     */
    override suspend fun pickUpTickets(ticketIds: List<Long>) = ticketRemoteDataSource.pickUpTickets(ticketIds)

    override suspend fun closeTickets(ticketIds: List<Long>) = ticketRemoteDataSource.closeTickets(ticketIds)

    override suspend fun deleteTickets(ticketIds: List<Long>) = ticketRemoteDataSource.deleteTickets(ticketIds)

    override suspend fun spamTickets(ticketIds: List<Long>) = ticketRemoteDataSource.spamTickets(ticketIds)

    override suspend fun unSpamTickets(ticketIds: List<Long>) = ticketRemoteDataSource.unSpamTickets(ticketIds)

    /**
     * permanentSpam is forwarded alongside the ids. This layer reads neither value.
     */
    override suspend fun deleteForeverTickets(ticketIds: List<Long>, permanentSpam: Boolean) =
        ticketRemoteDataSource.deleteForeverTickets(ticketIds, permanentSpam)

    override suspend fun restoreTickets(ticketIds: List<Long>) = ticketRemoteDataSource.restoreTickets(ticketIds)

    override suspend fun unarchiveTicket(ticketId: Long) = ticketRemoteDataSource.unarchiveTicket(ticketId)

    /**
     * Validating, searching and completing a merge are three separate remote calls. Nothing here
     * makes callers run them in that order.
     */
    override suspend fun validateMergeTickets(mergeTicketValidationParam: ValidateMergeTicketsParam) =
        ticketRemoteDataSource.validateMergeTickets(mergeTicketValidationParam)

    override suspend fun searchTicketsForMerge(
        filterMode: SearchTicketsForMergeFilter,
        searchQuery: String
    ) = ticketRemoteDataSource.searchTicketsForMerge(filterMode, searchQuery)

    override suspend fun completeMergeTickets(mergeTicketCompleteParam: CompleteMergeTicketsParam) =
        ticketRemoteDataSource.completeMergeTickets(mergeTicketCompleteParam)

    /**
     * The declared Unit return type pins the result of postReply, and postForward below does the
     * same.
     */
    override suspend fun postReply(ticketId: Long, postReplyParam: PostReplyParam): Unit =
        ticketRemoteDataSource.postReply(ticketId, postReplyParam)

    override suspend fun postForward(ticketId: Long, postForwardParam: PostForwardParam): Unit =
        ticketRemoteDataSource.postForward(ticketId, postForwardParam)

    override suspend fun executeScenarioAutomation(ticketId: Long, scenarioId: Long) =
        ticketRemoteDataSource.executeScenarioAutomation(ticketId, scenarioId)

    /**
     * A null threading value is forwarded as null, while perPage is always supplied by the caller.
     */
    override suspend fun getConversationList(ticketId: Long, threading: Int?, perPage: Int) =
        ticketRemoteDataSource.getConversationList(ticketId, threading, perPage)

    override suspend fun getConversationListRequester(
        ticketId: Long,
        conversationId: Int?
    ) = ticketRemoteDataSource.getConversationListRequester(ticketId, conversationId)

    /**
     * workspaceId may be null and is passed through as is. The same goes for getEmailConfigs
     * below.
     */
    override suspend fun getTicketFormFields(workspaceId: Long?, ticketType: String) =
        ticketRemoteDataSource.getTicketFormFields(workspaceId, ticketType)

    override suspend fun quickAction(ticketId: Long, action: QuickAction) =
        ticketRemoteDataSource.quickAction(ticketId, action)

    /**
     * Watching and unwatching each take an explicit userId, so the caller chooses whose watch
     * state changes.
     */
    override suspend fun watchTicket(ticketId: Long, userId: Long) =
        ticketRemoteDataSource.watchTicket(ticketId, userId)

    override suspend fun unWatchTicket(ticketId: Long, userId: Long) =
        ticketRemoteDataSource.unWatchTicket(ticketId, userId)

    override suspend fun getWatcherIds(ticketId: Long) =
        ticketRemoteDataSource.getWatcherIds(ticketId)

    override suspend fun getEmailConfigs(workspaceId: Long?) =
        ticketRemoteDataSource.getEmailConfigs(workspaceId)

    override suspend fun getReplyTemplate(ticketId: Long) =
        ticketRemoteDataSource.getReplyTemplate(ticketId)

    override suspend fun postSupportReply(ticketId: Long, postSupportReplyParam: PostSupportReplyParam) =
        ticketRemoteDataSource.postSupportReply(ticketId, postSupportReplyParam)

    override suspend fun addNote(ticketId: Long, addNoteBody: AddNoteParam) =
        ticketRemoteDataSource.addNote(ticketId, addNoteBody)

    override suspend fun editNote(noteId: Long, editNoteBody: EditNoteParam) =
        ticketRemoteDataSource.editNote(noteId, editNoteBody)

    override suspend fun deleteNote(noteId: Long) =
        ticketRemoteDataSource.deleteNote(noteId)

    override suspend fun getForwardTemplate(ticketId: Long) =
        ticketRemoteDataSource.getForwardTemplate(ticketId)

    override suspend fun getPrivateNoteForwardTemplate(ticketId: Long) =
        ticketRemoteDataSource.getPrivateNoteForwardTemplate(ticketId)

    /**
     * Only this method and getPublicNoteForwardTemplate declare their response types. The other
     * template getters take theirs from the remote source.
     */
    override suspend fun getPrivateNoteReplyTemplate(ticketId: Long): PrivateNoteReplyTemplateResponse =
        ticketRemoteDataSource.getPrivateNoteReplyTemplate(ticketId)

    override suspend fun getPublicNoteForwardTemplate(ticketId: Long): ForwardTemplateResponse =
        ticketRemoteDataSource.getPublicNoteForwardTemplate(ticketId)

    override suspend fun getTicketScenarioAutomations() =
        ticketRemoteDataSource.getTicketScenarioAutomations()

    override suspend fun getTicketSolutions(ticketId: Long, subject: String) =
        ticketRemoteDataSource.getTicketSolutions(ticketId, subject)

    /**
     * isRegenerate is forwarded unchanged, and generateTicketSummary below also passes
     * isFirstGeneration. Both flags are interpreted only by the remote source.
     */
    override suspend fun generateResolutionNotes(ticketId: Long, isRegenerate: Boolean) =
        ticketRemoteDataSource.generateResolutionNotes(ticketId, isRegenerate)

    override suspend fun setResolutionNotes(ticketId: Long, resolutionNote: String) =
        ticketRemoteDataSource.setResolutionNotes(ticketId, resolutionNote)

    override suspend fun generateTicketSummary(ticketId: Long, isRegenerate: Boolean, isFirstGeneration: Boolean) =
        ticketRemoteDataSource.generateTicketSummary(ticketId, isRegenerate, isFirstGeneration)

    /**
     * Like setResolutionNotes, the text is sent as given, with no trimming or empty check in this
     * layer.
     */
    override suspend fun saveTicketSummary(ticketId: Long, summary: String) =
        ticketRemoteDataSource.saveTicketSummary(ticketId, summary)
}
