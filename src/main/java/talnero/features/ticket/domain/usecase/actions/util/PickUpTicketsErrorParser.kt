/*
 * Converts a failed pick-up response into PickUpTicketsError using the first entry of the
 * CommonErrorModelApiV2 body, carrying its ticket ids and message. Without a readable body, a
 * first entry, or ids on that entry, the original ServerException is rethrown.
 */
package talnero.features.ticket.domain.usecase.actions.util

import talnero.features.ticket.domain.model.PickUpTicketsError
import talnero.libraries.common.business.data.datasource.remote.model.CommonErrorModelApiV2
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import io.ktor.client.call.body

class PickUpTicketsErrorParser {
    @Throws(PickUpTicketsError::class, HttpClient2Exception.ServerException::class)
    suspend fun parseError(exception: HttpClient2Exception.ServerException): Nothing {
        val errorBody =
            try {
                exception
                    .toHttpClientResponse()
                    .body<CommonErrorModelApiV2>()
            } catch (e: Exception) {
                // Unreadable error body: fall back to the original exception
                null
            }

        errorBody?.errors?.firstOrNull()?.let { error ->
            val ids = error.ids ?: emptyList()
            // A first entry with null or empty ids throws nothing here and falls through to the
            // rethrow. Later entries are never checked.
            if (ids.isNotEmpty()) {
                throw PickUpTicketsError(
                    ticketIds = ids,
                    message = error.message.orEmpty()
                )
            }
        }

        throw exception
    }
}
