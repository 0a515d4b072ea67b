/*
 * Converts a failed merge response into MergeTicketsError, carrying the message of the first error
 * entry in the CommonErrorModelApiV2 body. When the body is unreadable or has no entries, the
 * original ServerException is rethrown.
 */
package talnero.features.ticket.domain.usecase.actions.util

import talnero.features.ticket.domain.model.MergeTicketsError
import talnero.libraries.common.business.data.datasource.remote.model.CommonErrorModelApiV2
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import io.ktor.client.call.body

class MergeTicketsErrorParser {
    @Throws(MergeTicketsError::class, HttpClient2Exception.ServerException::class)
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

        // Any first entry throws, even one with a null message, which becomes an empty string.
        // Later entries are ignored.
        errorBody?.errors?.firstOrNull()?.let { error ->
            throw MergeTicketsError(error.message.orEmpty())
        }

        throw exception
    }
}
