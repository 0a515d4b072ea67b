/*
 * Combines the requester's ticket data from two data sources and from fields held in memory.
 * Ticket lists, search, details, forms, agents, create and edit go straight to the remote data
 * source. The filter list, the chosen filter and the sort are read and written in the local data
 * source under the current user's pk, which userPk looks up on each call. Departments, sort
 * choices and the chosen department live in fields of this object, and clearSession empties them
 * when the user switches or logs out.
 */
package talnero.features.supportportal.data.repository.impl

import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException
import talnero.features.supportportal.data.datasource.local.TicketSupportPortalLocalDataSource
import talnero.features.supportportal.data.datasource.remote.TicketSupportPortalRemoteDataSource
import talnero.features.supportportal.data.model.ticket.CreateRequesterTicketParam
import talnero.features.supportportal.data.model.ticket.EditRequesterTicketParam
import talnero.features.supportportal.data.model.ticket.TicketSupportPortalDepartment
import talnero.features.supportportal.data.model.ticket.TicketSupportPortalSortBy
import talnero.features.supportportal.data.repository.TicketSupportPortalRepository
import talnero.libraries.ticket.lib.data.model.TicketFilter
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType
import talnero.libraries.user.data.repository.UserRepository

/**
 * The requester's tickets: lists, details and changes come from the server; the filter list, the
 * chosen filter and sort are kept per user on the device; departments and sort choices for the
 * session.
 */
class TicketSupportPortalRepositoryImpl(
    private val remote: TicketSupportPortalRemoteDataSource,
    private val local: TicketSupportPortalLocalDataSource,
    private val userRepository: UserRepository
) : TicketSupportPortalRepository {
    /**
     * Held only in memory and filled either by fetchDataFromDataSource or by
     * saveDepartmentFiltersForRequester.
     */
    private var departments: List<TicketSupportPortalDepartment>? = null
    private var sortList: List<TicketSupportPortalSortBy>? = null
    /**
     * Unlike the chosen filter and sort, the chosen department is never written to the device, so
     * it lasts only as long as this object.
     */
    private var selectedDepartment: String? = null

    /**
     * Throws UserNotAvailableException when no user entity is signed in, so every local read or
     * write below fails the same way.
     */
    private suspend fun userPk(): Long = userRepository.getCurrentUserEntity()?.pk ?: throw UserNotAvailableException()

    override suspend fun createTicketForRequester(createRequesterTicketParam: CreateRequesterTicketParam) =
        remote.createTicket(createRequesterTicketParam)

    override suspend fun editTicketForRequester(editRequesterTicketParam: EditRequesterTicketParam) =
        remote.editTicket(editRequesterTicketParam)

    /**
     * The agent id goes to the remote as an optional query on the group's agents.
     */
    override suspend fun getAgentGroupRelationForRequester(groupId: Long?, agentId: Long?) =
        remote.getAgentsOfGroup(groupId, agentId)

    /**
     * Departments use the departments field as their store, the same field that
     * saveDepartmentFiltersForRequester replaces.
     */
    override suspend fun getDepartmentFiltersForRequester(): List<TicketSupportPortalDepartment> = fetchDataFromDataSource(
        false,
        getDataFromLocal = { departments },
        saveDataToLocal = { departments = it },
        getDataFromRemote = { remote.getDepartments() }
    )

    override suspend fun getSearchTicketsForRequester(searchTerm: String, page: Int) = remote.searchTickets(searchTerm, page)

    override suspend fun getSelectedDepartmentFilter(): String? = selectedDepartment

    override suspend fun getSelectedFilter(): String? = local.getSelectedFilter(userPk())

    override suspend fun getSelectedSortFilter(): String? = local.getSortFilter(userPk())

    override suspend fun getSortListForRequester(): List<TicketSupportPortalSortBy> = fetchDataFromDataSource(
        false,
        getDataFromLocal = { sortList },
        saveDataToLocal = { sortList = it },
        getDataFromRemote = { remote.getSortList() }
    )

    override suspend fun getTicketCreateFormForRequester(formId: Long?) = remote.getTicketCreateForm(formId)

    override suspend fun getTicketDetailForRequester(ticketId: Long) = remote.getTicketDetail(ticketId)

    /**
     * The pk is read once before the lambdas, so the read and the save both use the same user's
     * row even if the current user changes in between.
     */
    override suspend fun getTicketFiltersForRequester(): List<TicketFilter> {
        val pk = userPk()
        return fetchDataFromDataSource(
            false,
            getDataFromLocal = { local.getFilterList(pk) },
            saveDataToLocal = { local.saveFilterList(pk, it) },
            getDataFromRemote = { remote.getTicketFilters() }
        )
    }

    override suspend fun getTicketListForRequester(
        filterName: String,
        ticketSortOrderBy: TicketSortOrderBy,
        ticketSortOrderType: TicketSortOrderType,
        departmentFilter: String?,
        page: Int
    ) = remote.getTicketList(filterName, ticketSortOrderBy, ticketSortOrderType, departmentFilter, page)

    /**
     * Holds the string the interactor passes, which is a TicketFilter as JSON. Passing null clears
     * the choice.
     */
    override suspend fun saveDepartmentFilter(departmentFilter: String?) {
        selectedDepartment = departmentFilter
    }

    override suspend fun saveDepartmentFiltersForRequester(departments: List<TicketSupportPortalDepartment>) {
        this.departments = departments
    }

    override suspend fun saveSelectedFilter(filterName: String) = local.saveSelectedFilter(userPk(), filterName)

    override suspend fun saveSortFilter(sortFilter: String) = local.saveSortFilter(userPk(), sortFilter)

    override suspend fun saveSortListForRequester(sortList: List<TicketSupportPortalSortBy>) {
        this.sortList = sortList
    }

    /**
     * Writes over the whole stored filter list, as JSON, in this user's row.
     */
    override suspend fun saveTicketFiltersForRequester(filters: List<TicketFilter>) = local.saveFilterList(userPk(), filters)

    override suspend fun onUserSwitched() = clearSession()

    override suspend fun onUserLoggedOut() = clearSession()

    /**
     * Leaves the settings stored on the device alone, because those are kept per user.
     */
    private fun clearSession() {
        departments = null
        sortList = null
        selectedDepartment = null
    }
}
