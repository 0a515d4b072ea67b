/*
 * Converts a server error from posting related tickets into a domain error when the response body
 * reports an invalid value, and otherwise rethrows the original exception. parseError reads the
 * body, checks only its first error, and never returns normally.
 */
package talnero.features.ticket.domain.usecase.conversation.util

import androidx.compose.runtime.internal.StabilityInferred
import talnero.features.ticket.domain.model.PostRelatedTicketsError
import talnero.features.ticket.domain.model.PostResponseError
import talnero.libraries.common.business.data.datasource.remote.model.CommonErrorModelApiV2
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import io.ktor.client.call.body

@StabilityInferred(parameters = 1)
class RelatedTicketsErrorParser {

    @Throws(PostResponseError::class, HttpClient2Exception.ServerException::class)
    suspend fun parseError(e: HttpClient2Exception.ServerException): Nothing {
        // A body that cannot be read as CommonErrorModelApiV2 falls through to rethrowing e
        val errorModel = try {
            e.response.body<CommonErrorModelApiV2>()
        } catch (exception: Exception) {
            null
        }

        // Only the first entry is checked; a null model, a null errors list or an empty list goes
        // straight to the rethrow below.
        errorModel?.errors?.firstOrNull()?.let {
            if (it.code == "invalid_value") {
                throw PostRelatedTicketsError.ValidationFailed(it.code ?: "")
            }
        }

        throw e
    }
}
