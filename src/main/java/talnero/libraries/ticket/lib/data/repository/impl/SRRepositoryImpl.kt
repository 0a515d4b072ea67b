/*
 * Serves service request data by sending both item reads to the remote source and both session
 * events to the local source, with no caching or mapping of its own, so each call's result or
 * failure is the data source's.
 */
package talnero.libraries.ticket.lib.data.repository.impl

import talnero.libraries.ticket.lib.data.datasource.local.SRLocalDataSource
import talnero.libraries.ticket.lib.data.datasource.remote.SRRemoteDataSource
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedCatalogItem
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedListItem
import talnero.libraries.ticket.lib.data.repository.SRRepository

class SRRepositoryImpl(
    private val srRemoteDataSource: SRRemoteDataSource,
    private val srLocalDataSource: SRLocalDataSource
) : SRRepository {
    override suspend fun getRequestedItems(ticketId: Long): List<RequestedListItem> {
        return srRemoteDataSource.getRequestedItemsList(ticketId)
    }

    override suspend fun getRequestedItemDetail(
        ticketId: Long,
        requestedItemId: Long,
        language: String?
    ): RequestedCatalogItem {
        // The language goes through unchanged, so a null from the use case reaches the remote
        // source as null.
        return srRemoteDataSource.getRequestedItemDetail(ticketId, requestedItemId, language)
    }

    override suspend fun onUserLoggedOut() {
        srLocalDataSource.onUserLoggedOut()
    }

    override suspend fun onUserSwitched() {
        srLocalDataSource.onUserSwitched()
    }
}
