/*
 * Fetches the requested items of a ticket, as a list or as one item's detail, from the current
 * user's domain through HttpClient2. Both calls first go through request, which throws
 * UserNotAvailableException before any network call when no user is signed in. Each answer comes
 * wrapped in a one-field JSON envelope that the private classes unwrap.
 */
package talnero.libraries.ticket.lib.data.datasource.remote

import com.talnero.helpdesk.data.common.util.DataUtil
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException
import talnero.libraries.httpclient2.HttpClient2
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedCatalogItem
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedListItem
import talnero.libraries.user.data.repository.UserRepository

/** Requested items from the helpdesk's v2 API, for the signed-in user. */
class SRRemoteDataSource(
    private val httpClient: HttpClient2,
    private val userRepository: UserRepository
) {
    /**
     * With snake_case naming this reads the requested_items key. A missing key leaves the list
     * null, which getRequestedItemsList turns into an empty list.
     */
    private class RequestedItemsResponse(val requestedItems: List<RequestedListItem>?)

    private class RequestedItemResponse(val requestedItem: RequestedCatalogItem)

    suspend fun getRequestedItemsList(ticketId: Long): List<RequestedListItem> {
        val (url, headers) = request("/api/_/tickets/$ticketId/requested_items")
        return httpClient.get<RequestedItemsResponse>(url, headers).requestedItems.orEmpty()
    }

    suspend fun getRequestedItemDetail(ticketId: Long, requestedItemId: Long, language: String?): RequestedCatalogItem {
        val (url, headers) = request("/api/_/tickets/$ticketId/requested_items/$requestedItemId")
        // Adding a pair to a map yields a new map, and the pair replaces any Accept-Language
        // header already in the common headers.
        val localized = if (language != null) headers + ("Accept-Language" to language) else headers
        return httpClient.get<RequestedItemResponse>(url, localized).requestedItem
    }

    private suspend fun request(path: String): Pair<String, Map<String, String>> {
        val user = userRepository.getCurrentUser() ?: throw UserNotAvailableException()
        // The domain becomes the host under https, and each path already starts with "/".
        return ("https://" + user.domain + path) to DataUtil.getCommonApiHeaders(user.domain, user.authToken)
    }
}
