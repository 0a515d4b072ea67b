/*
 * Calls the support portal's ticket endpoints for the current requester and unwraps each JSON
 * envelope into its list or ticket. Every public method builds a path and hands it to call. call
 * looks up the current user on each request, prefixes https and the user's domain, adds the common
 * headers and lets HttpClient2 decode the reply into the given type. Text the user chose goes
 * through enc before it enters a query string.
 */
package talnero.features.supportportal.data.datasource.remote

import com.talnero.helpdesk.data.common.util.DataUtil
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import talnero.features.supportportal.data.model.ticket.CreateRequesterTicketParam
import talnero.features.supportportal.data.model.ticket.EditRequesterTicketParam
import talnero.features.supportportal.data.model.ticket.TicketSupportPortalDepartment
import talnero.features.supportportal.data.model.ticket.TicketSupportPortalSortBy
import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.data.model.TicketListItem
import talnero.features.ticket.data.model.detail.TicketDetailsAgent
import talnero.libraries.httpclient2.HttpClient2
import talnero.libraries.ticket.lib.data.model.TicketFilter
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType
import talnero.libraries.user.data.repository.UserRepository
import java.net.URLEncoder

/** The support portal's ticket API (/api/_/support/...) for the signed-in requester. */
class TicketSupportPortalRemoteDataSource(
    private val httpClient: HttpClient2,
    private val userRepository: UserRepository
) {
    /**
     * These envelopes mirror the response bodies. A list field missing from the reply stays null,
     * and orEmpty in each caller turns it into an empty list.
     */
    private class FiltersResponse(val ticketFilters: List<TicketFilter>?)
    private class DepartmentsResponse(val departments: List<TicketSupportPortalDepartment>?)
    private class SortResponse(val sortOptions: List<TicketSupportPortalSortBy>?)
    private class TicketsResponse(val tickets: List<TicketListItem>?)
    /**
     * The ticket is declared non-null, so unlike the list envelopes it gets no fallback.
     */
    private class TicketResponse(val ticket: TicketDetailsAgent)
    private class FieldsResponse(val ticketFields: List<TicketAgentFormField>?)
    private class AgentsResponse(val agentIds: List<Long>?)

    suspend fun getTicketFilters(): List<TicketFilter> =
        call<FiltersResponse>(HttpMethod.Get, "/api/_/support/ticket_filters", null, typeInfo<FiltersResponse>())
            .ticketFilters.orEmpty()

    suspend fun getDepartments(): List<TicketSupportPortalDepartment> =
        call<DepartmentsResponse>(HttpMethod.Get, "/api/_/support/departments", null, typeInfo<DepartmentsResponse>())
            .departments.orEmpty()

    suspend fun getSortList(): List<TicketSupportPortalSortBy> =
        call<SortResponse>(HttpMethod.Get, "/api/_/support/ticket_sort_options", null, typeInfo<SortResponse>())
            .sortOptions.orEmpty()

    /**
     * For example, filter "my open" with no department and page 2 becomes
     * tickets?filter=my+open&order_by=…&order_type=…&page=2. A department adds &department_id=
     * before the page.
     */
    suspend fun getTicketList(
        filterName: String,
        orderBy: TicketSortOrderBy,
        orderType: TicketSortOrderType,
        departmentFilter: String?,
        page: Int
    ): List<TicketListItem> = call<TicketsResponse>(
        HttpMethod.Get,
        "/api/_/support/tickets?filter=${enc(filterName)}&order_by=${orderBy.value}&order_type=${orderType.value}" +
            (departmentFilter?.let { "&department_id=${enc(it)}" } ?: "") + "&page=$page",
        null,
        typeInfo<TicketsResponse>()
    ).tickets.orEmpty()

    suspend fun searchTickets(searchTerm: String, page: Int): List<TicketListItem> = call<TicketsResponse>(
        HttpMethod.Get, "/api/_/support/tickets/search?term=${enc(searchTerm)}&page=$page", null, typeInfo<TicketsResponse>()
    ).tickets.orEmpty()

    suspend fun getTicketDetail(ticketId: Long): TicketDetailsAgent =
        call<TicketResponse>(HttpMethod.Get, "/api/_/support/tickets/$ticketId", null, typeInfo<TicketResponse>()).ticket

    suspend fun createTicket(param: CreateRequesterTicketParam): TicketDetailsAgent =
        call<TicketResponse>(HttpMethod.Post, "/api/_/support/tickets", param, typeInfo<TicketResponse>()).ticket

    /**
     * The ticket id goes into the path, and only the field map is sent as the body.
     */
    suspend fun editTicket(param: EditRequesterTicketParam): TicketDetailsAgent =
        call<TicketResponse>(HttpMethod.Put, "/api/_/support/tickets/${param.ticketId}", param.fields, typeInfo<TicketResponse>()).ticket

    suspend fun getTicketCreateForm(formId: Long?): List<TicketAgentFormField> = call<FieldsResponse>(
        HttpMethod.Get, "/api/_/support/ticket_form" + (formId?.let { "?form_id=$it" } ?: ""), null, typeInfo<FieldsResponse>()
    ).ticketFields.orEmpty()

    /**
     * A null group id is sent as 0 in the path, and the agent_id query is left out when the agent
     * id is null.
     */
    suspend fun getAgentsOfGroup(groupId: Long?, agentId: Long?): List<Long> = call<AgentsResponse>(
        HttpMethod.Get, "/api/_/support/groups/${groupId ?: 0}/agents" + (agentId?.let { "?agent_id=$it" } ?: ""), null,
        typeInfo<AgentsResponse>()
    ).agentIds.orEmpty()

    /**
     * call is not reified, so each caller passes typeInfo for the same T. The user is read anew
     * for every request, so a switched account takes effect on the next call. With no user,
     * UserNotAvailableException is thrown before any request is made.
     */
    private suspend fun <T> call(method: HttpMethod, path: String, body: Any?, type: TypeInfo): T {
        val user = userRepository.getCurrentUser() ?: throw UserNotAvailableException()
        return httpClient.request(
            method, "https://" + user.domain + path, DataUtil.getCommonApiHeaders(user.domain, user.authToken), body, type
        )
    }

    /**
     * Encodes as form data in UTF-8, so spaces become + and characters such as & and = are
     * escaped.
     */
    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
}
