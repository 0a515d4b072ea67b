/*
 * Converts a failed close-tickets server response into a domain error. It reads the body as
 * CommonErrorModelApiV2 and splits each entry's ids into two lists by error code. If either list
 * has ids, CloseTicketsError is thrown. Otherwise, including when the body cannot be read, the
 * original ServerException is rethrown.
 */
package talnero.features.ticket.domain.usecase.actions.util

import talnero.features.ticket.domain.model.CloseTicketsError
import talnero.libraries.common.business.data.datasource.remote.model.CommonErrorModelApiV2
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import io.ktor.client.call.body

class CloseTicketsErrorParser {
    @Throws(CloseTicketsError::class, HttpClient2Exception.ServerException::class)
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

        val notClosedTickets = mutableListOf<Long>()
        val notParentTickets = mutableListOf<Long>()

        errorBody?.errors?.forEach { error ->
            if (error.code == "violated_business_rules") {
                notClosedTickets.addAll(error.ids ?: emptyList())
            } else {
                notParentTickets.addAll(error.ids ?: emptyList())
            }
        }

        // Entries whose ids are all null or empty add nothing, so they lead to the rethrow below.
        if (notClosedTickets.isNotEmpty() || notParentTickets.isNotEmpty()) {
            throw CloseTicketsError(notClosedTickets, notParentTickets)
        }

        throw exception
    }
}
