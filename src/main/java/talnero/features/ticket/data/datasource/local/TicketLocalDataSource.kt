package talnero.features.ticket.data.datasource.local

import talnero.libraries.ticket.lib.data.model.TicketFilter

/** The agent's ticket views, kept in memory for the signed-in user until a switch or sign-out. */
class TicketLocalDataSource {
    @Volatile
    private var filterList: List<TicketFilter>? = null

    suspend fun getFilterList(): List<TicketFilter>? = filterList

    suspend fun saveFilterList(filters: List<TicketFilter>) {
        filterList = filters
    }

    suspend fun clearFilterList() {
        filterList = null
    }

    suspend fun onUserSwitched() = clearFilterList()

    suspend fun onUserLoggedOut() = clearFilterList()
}
