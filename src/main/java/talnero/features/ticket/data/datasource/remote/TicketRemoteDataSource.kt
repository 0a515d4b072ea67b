/*
 * Wraps each helpdesk v2 ticket endpoint in a suspend function that builds a path under /api/_/
 * and passes it to get or send. Both inline helpers capture the reified response type and hand it
 * to call, which looks up the signed-in user on every request, adds the common auth headers,
 * prefixes the user's domain and performs the request through HttpClient2. Many endpoints nest
 * their payload under one key; the private envelope classes mirror that nesting, and the public
 * methods unwrap them, turning an absent list into an empty one. No state is kept between calls
 * besides the injected client and user repository.
 */
package talnero.features.ticket.data.datasource.remote

import com.talnero.helpdesk.data.common.util.DataUtil
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import talnero.features.ticket.data.datasource.remote.model.request.CreateTicketParam
import talnero.features.ticket.data.datasource.remote.model.request.EditTicketParam
import talnero.features.ticket.data.model.AddNoteParam
import talnero.features.ticket.data.model.AssociateChildTicketsParam
import talnero.features.ticket.data.model.ChildTicketType
import talnero.features.ticket.data.model.Conversation
import talnero.features.ticket.data.model.ConversationListResponse
import talnero.features.ticket.data.model.EditNoteParam
import talnero.features.ticket.data.model.EmailConfig
import talnero.features.ticket.data.model.ForwardTemplateResponse
import talnero.features.ticket.data.model.PostForwardParam
import talnero.features.ticket.data.model.PostReplyParam
import talnero.features.ticket.data.model.PostSupportReplyParam
import talnero.features.ticket.data.model.PrivateNoteReplyTemplateResponse
import talnero.features.ticket.data.model.QuickAction
import talnero.features.ticket.data.model.ReplyTemplateResponse
import talnero.features.ticket.data.model.ScenarioAutomation
import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.data.model.TicketFilterDetailResponse
import talnero.features.ticket.data.model.TicketFiltersResponse
import talnero.features.ticket.data.model.TicketListItem
import talnero.features.ticket.data.model.TicketListResponse
import talnero.features.ticket.data.model.TicketSolution
import talnero.features.ticket.data.model.TicketTemplate
import talnero.features.ticket.data.model.actions.CompleteMergeTicketsParam
import talnero.features.ticket.data.model.actions.SearchTicketsForMergeFilter
import talnero.features.ticket.data.model.actions.ValidateMergeTicketsParam
import talnero.features.ticket.data.model.detail.TicketDetailsAgent
import talnero.libraries.httpclient2.HttpClient2
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType
import talnero.libraries.user.data.repository.UserRepository
import java.net.URLEncoder

/** The helpdesk's v2 ticket API (/api/_/...) for the signed-in user. */
@Suppress("TooManyFunctions")
class TicketRemoteDataSource(
    private val httpClient: HttpClient2,
    private val userRepository: UserRepository
) {
    /**
     * Single-field envelopes matching how the server nests each payload: a public method decodes
     * the response into one of these and returns only its field.
     */
    private class TicketResponse(val ticket: TicketDetailsAgent)
    /**
     * The list fields are nullable; every method that reads one applies orEmpty(), so callers get
     * an empty list instead of null.
     */
    private class TicketsResponse(val tickets: List<TicketListItem>?)
    private class FilterResponse(val ticketFilter: TicketFilterDetailResponse)
    private class ConversationResponse(val conversation: Conversation)
    private class ConversationsResponse(val conversations: List<Conversation>?)
    private class FieldsResponse(val ticketFields: List<TicketAgentFormField>?)
    private class TemplatesResponse(val templates: List<TicketTemplate>?)
    private class TemplateResponse(val template: TicketTemplate)
    private class WatchersResponse(val watcherIds: List<Long>?)
    private class EmailConfigsResponse(val emailConfigs: List<EmailConfig>?)
    private class ScenariosResponse(val scenarios: List<ScenarioAutomation>?)
    private class SolutionsResponse(val solutions: List<TicketSolution>?)
    /**
     * Read by the two generate endpoints, which return its text or an empty string when the server
     * sends none.
     */
    private class TextResponse(val text: String?)
    /**
     * The body of every bulk action: the ids of the tickets it applies to.
     */
    private class IdsBody(val ids: List<Long>)

    /**
     * The filter and search text go through enc, while order_by and order_type use each enum's
     * value as is and page is sent raw; a filter "my open" is sent as filter=my+open.
     */
    suspend fun getTicketListForAgent(
        filter: String,
        orderBy: TicketSortOrderBy,
        orderType: TicketSortOrderType,
        searchText: String,
        page: Int
    ): List<TicketListItem> = get<TicketListResponse>(
        "/api/_/tickets?filter=${enc(filter)}&order_by=${orderBy.value}&order_type=${orderType.value}" +
            "&query=${enc(searchText)}&page=$page"
    ).tickets.orEmpty()

    /**
     * Decoded straight into TicketFiltersResponse, whose getter itself returns an empty list when
     * the response holds no filters.
     */
    suspend fun getTicketFiltersForAgent(): TicketFiltersResponse = get("/api/_/ticket_filters")

    /**
     * The filter id is URL-encoded because it is a path segment, not a number.
     */
    suspend fun getTicketFiltersDetailsForAgent(filterId: String): TicketFilterDetailResponse =
        get<FilterResponse>("/api/_/ticket_filters/${enc(filterId)}").ticketFilter

    /**
     * includeDetail is written into the query as true or false.
     */
    suspend fun getTicketDetailsForAgent(ticketId: Long, includeDetail: Boolean): TicketDetailsAgent =
        get<TicketResponse>("/api/_/tickets/$ticketId?include_requested_item_detail=$includeDetail").ticket

    suspend fun createTicketProperties(param: CreateTicketParam): TicketDetailsAgent =
        send<TicketResponse>(HttpMethod.Post, "/api/_/tickets", param).ticket

    /**
     * Only param.fields goes into the body; the ticket id is used in the path alone.
     */
    suspend fun editTicketProperties(param: EditTicketParam): TicketDetailsAgent =
        send<TicketResponse>(HttpMethod.Put, "/api/_/tickets/${param.ticketId}", param.fields).ticket

    /**
     * The parent comes back as a list, empty when the response has no tickets.
     */
    suspend fun getParentRelatedTicket(ticketId: Long): List<TicketListItem> =
        get<TicketsResponse>("/api/_/tickets/$ticketId/parent").tickets.orEmpty()

    /**
     * The child type is sent by its typeString; page is passed through unchanged.
     */
    suspend fun getChildRelatedTickets(parentId: Long, page: Int, sortBy: ChildTicketType): List<TicketListItem> =
        get<TicketsResponse>("/api/_/tickets/$parentId/children?page=$page&type=${sortBy.typeString}").tickets.orEmpty()

    suspend fun getSearchRelatedTickets(ticketId: Long, query: String): List<TicketListItem> =
        get<TicketsResponse>("/api/_/tickets/$ticketId/children/search?query=${enc(query)}").tickets.orEmpty()

    /**
     * A DELETE with a null body: call only fills in the empty body for POST and PUT, so this
     * request goes without one.
     */
    suspend fun removeChildTicket(ticketId: Long, relationId: Long) {
        send<Unit>(HttpMethod.Delete, "/api/_/tickets/$ticketId/children/$relationId", null)
    }

    suspend fun associateChildTicket(parentId: Long, param: AssociateChildTicketsParam) {
        send<Unit>(HttpMethod.Post, "/api/_/tickets/$parentId/children", param)
    }

    suspend fun getTicketTemplates(): List<TicketTemplate> =
        get<TemplatesResponse>("/api/_/ticket_templates").templates.orEmpty()

    suspend fun getTicketTemplateDetails(id: Long): TicketTemplate =
        get<TemplateResponse>("/api/_/ticket_templates/$id").template

    /**
     * The body is a plain map, so group_id and type_id are put in it even when they are null.
     */
    suspend fun moveTicketWorkspace(ticketIds: List<Long>, toWorkspaceId: Long, groupId: Long?, typeId: Long?) {
        send<Unit>(
            HttpMethod.Put,
            "/api/_/tickets/bulk/move",
            mapOf("ids" to ticketIds, "workspace_id" to toWorkspaceId, "group_id" to groupId, "type_id" to typeId)
        )
    }

    /**
     * Each bulk action is the same PUT to /api/_/tickets/bulk/<action> with the ids; only the
     * action name differs.
     */
    suspend fun pickUpTickets(ticketIds: List<Long>) = bulk("pick_up", ticketIds)

    suspend fun closeTickets(ticketIds: List<Long>) = bulk("close", ticketIds)

    suspend fun deleteTickets(ticketIds: List<Long>) = bulk("delete", ticketIds)

    suspend fun spamTickets(ticketIds: List<Long>) = bulk("spam", ticketIds)

    suspend fun unSpamTickets(ticketIds: List<Long>) = bulk("unspam", ticketIds)

    /**
     * permanentSpam picks the path: true gives bulk/delete_forever_spam, false gives
     * bulk/delete_forever.
     */
    suspend fun deleteForeverTickets(ticketIds: List<Long>, permanentSpam: Boolean) =
        bulk(if (permanentSpam) "delete_forever_spam" else "delete_forever", ticketIds)

    suspend fun restoreTickets(ticketIds: List<Long>) = bulk("restore", ticketIds)

    /**
     * A PUT with no body of its own, so call sends the empty map in its place.
     */
    suspend fun unarchiveTicket(ticketId: Long) {
        send<Unit>(HttpMethod.Put, "/api/_/tickets/$ticketId/unarchive", null)
    }

    /**
     * Returns Unit: call decodes the response as a map and drops it, so nothing of the server's
     * answer reaches the caller.
     */
    suspend fun validateMergeTickets(param: ValidateMergeTicketsParam) {
        send<Unit>(HttpMethod.Post, "/api/_/tickets/merge/validate", param)
    }

    suspend fun searchTicketsForMerge(filterMode: SearchTicketsForMergeFilter, searchQuery: String): List<TicketListItem> =
        get<TicketsResponse>("/api/_/tickets/merge/search?field=${filterMode.value}&query=${enc(searchQuery)}")
            .tickets.orEmpty()

    suspend fun completeMergeTickets(param: CompleteMergeTicketsParam) {
        send<Unit>(HttpMethod.Post, "/api/_/tickets/merge", param)
    }

    suspend fun postReply(ticketId: Long, param: PostReplyParam) {
        send<Unit>(HttpMethod.Post, "/api/_/tickets/$ticketId/reply", param)
    }

    suspend fun postForward(ticketId: Long, param: PostForwardParam) {
        send<Unit>(HttpMethod.Post, "/api/_/tickets/$ticketId/forward", param)
    }

    suspend fun executeScenarioAutomation(ticketId: Long, scenarioId: Long) {
        send<Unit>(HttpMethod.Put, "/api/_/tickets/$ticketId/execute_scenario/$scenarioId", null)
    }

    /**
     * threading is the page number and is only appended when non-null; ticket 5 with perPage 30
     * and threading 2 asks for /api/_/tickets/5/conversations?per_page=30&page=2.
     */
    suspend fun getConversationList(ticketId: Long, threading: Int?, perPage: Int): ConversationListResponse =
        get("/api/_/tickets/$ticketId/conversations?per_page=$perPage" + (threading?.let { "&page=$it" } ?: ""))

    /**
     * conversationId becomes since_id, the only query parameter, hence the leading "?"; a null id
     * asks for the list without it.
     */
    suspend fun getConversationListRequester(ticketId: Long, conversationId: Int?): List<Conversation> =
        get<ConversationsResponse>(
            "/api/_/support/tickets/$ticketId/conversations" + (conversationId?.let { "?since_id=$it" } ?: "")
        ).conversations.orEmpty()

    /**
     * type is always sent and encoded, workspace_id only when a workspace is given; a type
     * "Service Request" is sent as type=Service+Request.
     */
    suspend fun getTicketFormFields(workspaceId: Long?, ticketType: String): List<TicketAgentFormField> =
        get<FieldsResponse>(
            "/api/_/ticket_fields?type=${enc(ticketType)}" + (workspaceId?.let { "&workspace_id=$it" } ?: "")
        ).ticketFields.orEmpty()

    /**
     * Each action is turned into just the fields it changes and sent as one PUT to the ticket;
     * AgentGroup sends both group_id and responder_id, null ones included.
     */
    suspend fun quickAction(ticketId: Long, action: QuickAction) {
        // The when is used as a value over a sealed class, so a new QuickAction subclass will not
        // compile here until it gets a branch.
        val fields: Map<String, Any?> = when (action) {
            is QuickAction.Priority -> mapOf("priority" to action.priority)
            is QuickAction.Status -> mapOf("status" to action.status)
            is QuickAction.AgentGroup -> mapOf("group_id" to action.groupId, "responder_id" to action.responderId)
        }
        send<Unit>(HttpMethod.Put, "/api/_/tickets/$ticketId", fields)
    }

    /**
     * Watching and unwatching share the same path and differ only in method, POST adding the user
     * and DELETE removing them.
     */
    suspend fun watchTicket(ticketId: Long, userId: Long) {
        send<Unit>(HttpMethod.Post, "/api/_/tickets/$ticketId/watchers/$userId", null)
    }

    suspend fun unWatchTicket(ticketId: Long, userId: Long) {
        send<Unit>(HttpMethod.Delete, "/api/_/tickets/$ticketId/watchers/$userId", null)
    }

    suspend fun getWatcherIds(ticketId: Long): List<Long> =
        get<WatchersResponse>("/api/_/tickets/$ticketId/watchers").watcherIds.orEmpty()

    /**
     * workspace_id is the only query parameter here, so it starts with "?" rather than "&".
     */
    suspend fun getEmailConfigs(workspaceId: Long?): List<EmailConfig> =
        get<EmailConfigsResponse>("/api/_/email_configs" + (workspaceId?.let { "?workspace_id=$it" } ?: ""))
            .emailConfigs.orEmpty()

    suspend fun getReplyTemplate(ticketId: Long): ReplyTemplateResponse =
        get("/api/_/tickets/$ticketId/reply_template")

    suspend fun postSupportReply(ticketId: Long, param: PostSupportReplyParam) {
        send<Unit>(HttpMethod.Post, "/api/_/support/tickets/$ticketId/reply", param)
    }

    /**
     * Returns the created note as the server gives it back in its envelope.
     */
    suspend fun addNote(ticketId: Long, param: AddNoteParam): Conversation =
        send<ConversationResponse>(HttpMethod.Post, "/api/_/tickets/$ticketId/notes", param).conversation

    /**
     * Notes are edited and deleted by the conversation id, not under the ticket's path.
     */
    suspend fun editNote(noteId: Long, param: EditNoteParam): Conversation =
        send<ConversationResponse>(HttpMethod.Put, "/api/_/conversations/$noteId", param).conversation

    suspend fun deleteNote(noteId: Long) {
        send<Unit>(HttpMethod.Delete, "/api/_/conversations/$noteId", null)
    }

    suspend fun getForwardTemplate(ticketId: Long): ForwardTemplateResponse =
        get("/api/_/tickets/$ticketId/forward_template")

    /**
     * The note query parameter picks the private or public variant of the same template endpoint.
     */
    suspend fun getPrivateNoteForwardTemplate(ticketId: Long): ForwardTemplateResponse =
        get("/api/_/tickets/$ticketId/forward_template?note=private")

    suspend fun getPrivateNoteReplyTemplate(ticketId: Long): PrivateNoteReplyTemplateResponse =
        get("/api/_/tickets/$ticketId/reply_template?note=private")

    suspend fun getPublicNoteForwardTemplate(ticketId: Long): ForwardTemplateResponse =
        get("/api/_/tickets/$ticketId/forward_template?note=public")

    suspend fun getTicketScenarioAutomations(): List<ScenarioAutomation> =
        get<ScenariosResponse>("/api/_/scenario_automations").scenarios.orEmpty()

    suspend fun getTicketSolutions(ticketId: Long, subject: String): List<TicketSolution> =
        get<SolutionsResponse>("/api/_/tickets/$ticketId/solutions?query=${enc(subject)}").solutions.orEmpty()

    /**
     * A POST with a null body, so call sends the empty map; regenerate is passed in the query, and
     * missing text becomes an empty string.
     */
    suspend fun generateResolutionNotes(ticketId: Long, isRegenerate: Boolean): String =
        send<TextResponse>(HttpMethod.Post, "/api/_/tickets/$ticketId/resolution_notes/generate?regenerate=$isRegenerate", null)
            .text.orEmpty()

    suspend fun setResolutionNotes(ticketId: Long, resolutionNote: String) {
        send<Unit>(HttpMethod.Put, "/api/_/tickets/$ticketId/resolution_notes", mapOf("resolution_notes" to resolutionNote))
    }

    /**
     * Both flags travel in the query as true or false; the request has no body of its own.
     */
    suspend fun generateTicketSummary(ticketId: Long, isRegenerate: Boolean, isFirstGeneration: Boolean): String =
        send<TextResponse>(
            HttpMethod.Post,
            "/api/_/tickets/$ticketId/summary/generate?regenerate=$isRegenerate&first=$isFirstGeneration",
            null
        ).text.orEmpty()

    suspend fun saveTicketSummary(ticketId: Long, summary: String) {
        send<Unit>(HttpMethod.Put, "/api/_/tickets/$ticketId/summary", mapOf("summary" to summary))
    }

    /**
     * Shared by every bulk action: the action name is the last path segment and the ids go in an
     * IdsBody.
     */
    private suspend fun bulk(action: String, ticketIds: List<Long>) {
        send<Unit>(HttpMethod.Put, "/api/_/tickets/bulk/$action", IdsBody(ticketIds))
    }

    /**
     * The reified T is captured as TypeInfo so call can decode generic types such as lists; a GET
     * never has a body.
     */
    private suspend inline fun <reified T> get(path: String): T = call(HttpMethod.Get, path, null, typeInfo<T>())

    private suspend inline fun <reified T> send(method: HttpMethod, path: String, body: Any?): T =
        call(method, path, body, typeInfo<T>())

    /**
     * Every public method ends here, so each request reads the current user afresh and uses that
     * user's domain and token.
     */
    private suspend fun <T> call(method: HttpMethod, path: String, body: Any?, type: TypeInfo): T {
        // With no signed-in user this throws UserNotAvailableException before any request is made.
        val user = userRepository.getCurrentUser() ?: throw UserNotAvailableException()
        val headers = DataUtil.getCommonApiHeaders(user.domain, user.authToken)
        // Marks calls whose caller wants no result, chosen by comparing the requested type with
        // Unit.
        val unit = type.type == Unit::class
        // A null body becomes the empty map for POST and PUT only; GET and DELETE keep null, so
        // unarchiveTicket sends {} while deleteNote sends nothing.
        val sent = body ?: EMPTY_BODY.takeIf { method == HttpMethod.Post || method == HttpMethod.Put }
        // For Unit calls the body is decoded as a generic map, since there is no Unit type to
        // decode into; that map is then dropped.
        val result: Any? = httpClient.request(
            method,
            "https://" + user.domain + path,
            headers,
            sent,
            if (unit) typeInfo<Map<String, Any?>>() else type
        )
        // The cast matches: result was decoded with T's own TypeInfo, or the method returns Unit
        // when T is Unit.
        @Suppress("UNCHECKED_CAST")
        return (if (unit) Unit else result) as T
    }

    /**
     * Form-encodes in UTF-8: a space becomes "+" and "&" becomes "%26", so a search for "a&b"
     * stays one query value.
     */
    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")

    private companion object {
        // One shared empty map, sent as the body of POST and PUT calls that have none.
        val EMPTY_BODY = emptyMap<String, Any?>()
    }
}
