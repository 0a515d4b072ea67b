/*
 * The contract for reading a service request ticket's requested items, as a list or as one item in
 * a given language. It also has hooks the app calls when the signed-in user logs out or switches.
 */
package talnero.libraries.ticket.lib.data.repository

import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedCatalogItem
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedListItem

/** The items requested through a service request ticket. */
interface SRRepository {
    suspend fun getRequestedItems(ticketId: Long): List<RequestedListItem>

    suspend fun getRequestedItemDetail(ticketId: Long, requestedItemId: Long, language: String?): RequestedCatalogItem

    suspend fun onUserLoggedOut()

    suspend fun onUserSwitched()
}
