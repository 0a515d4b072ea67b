/*
 * Reads and writes one user's ticket-list settings through a single Room row. Every save reads the
 * current row with store, changes one column and writes the row back with save, so the other
 * columns keep their values. save inserts a row that has no pk yet and updates one that has.
 */
package talnero.features.supportportal.data.datasource.local

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import talnero.features.supportportal.data.datasource.local.db.dao.TicketSupportPortalDao
import talnero.features.supportportal.data.datasource.local.db.entity.TicketSupportPortalStoreEntity
import talnero.libraries.ticket.lib.data.model.TicketFilter

/**
 * The requester's ticket-list settings on the device, one row per user: the filter list (JSON),
 * the chosen filter and the chosen sort.
 */
class TicketSupportPortalLocalDataSource(
    private val dao: TicketSupportPortalDao,
    private val gson: Gson
) {
    /**
     * When the user has no row, a fresh entity with a null pk and null settings stands in, so the
     * getters return null.
     */
    private fun store(userPk: Long) =
        dao.getTicketSupportPortalStoreEntity(userPk) ?: TicketSupportPortalStoreEntity(null, null, null, null, userPk)

    private fun save(entity: TicketSupportPortalStoreEntity) {
        if (entity.pk == null) dao.insertTicketSupportPortalStoreEntity(entity) else dao.updateTicketSupportPortalStoreEntity(entity)
    }

    fun getFilterList(userPk: Long): List<TicketFilter>? = store(userPk).filterList?.let {
        // The TypeToken keeps the element type List<TicketFilter>, which erasure would lose, so
        // Gson builds TicketFilter objects rather than maps.
        gson.fromJson<List<TicketFilter>>(it, object : TypeToken<List<TicketFilter>>() {}.type)
    }

    fun saveFilterList(userPk: Long, filters: List<TicketFilter>) =
        save(store(userPk).apply { filterList = gson.toJson(filters) })

    fun getSelectedFilter(userPk: Long): String? = store(userPk).savedFilter

    fun saveSelectedFilter(userPk: Long, filterName: String) = save(store(userPk).apply { savedFilter = filterName })

    fun getSortFilter(userPk: Long): String? = store(userPk).sortOrder

    fun saveSortFilter(userPk: Long, sortFilter: String) = save(store(userPk).apply { sortOrder = sortFilter })
}
