/*
 * Reads a failed server response's body as the common platform error model and rethrows it as a
 * domain error, or rethrows the original exception when nothing usable is found.
 */
package talnero.features.ticket.domain.usecase.resolutionnotes.util

import talnero.features.ticket.domain.model.ResolutionNotesError
import talnero.libraries.common.business.data.datasource.remote.model.CommonErrorModelApiV2
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import io.ktor.util.reflect.typeInfo

class ResolutionNotesErrorParser {

    // Throws the first server error message as a ResolutionNotesError, or rethrows the original exception.
    suspend fun parseError(e: HttpClient2Exception.ServerException): Nothing {
        // Any failure while reading or casting the body, including a null body failing the
        // non-null cast, becomes null here, which leads to the fallback that rethrows e.
        val platformError = try {
            e.response.call.bodyNullable(typeInfo<CommonErrorModelApiV2>()) as CommonErrorModelApiV2
        } catch (ex: Exception) {
            null
        }

        platformError?.errors?.firstOrNull()?.let {
            // A missing message becomes an empty string; a null model or an empty errors list
            // falls through the elvis to rethrow e.
            throw ResolutionNotesError(it.message ?: "")
        } ?: throw e
    }
}
