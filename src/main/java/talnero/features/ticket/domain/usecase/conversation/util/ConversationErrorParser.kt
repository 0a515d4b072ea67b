/*
 * Maps a conversation server error to a domain error using the first error code in the response
 * body. It always throws: a known code becomes a PostResponseError, and any other code rethrows
 * the original exception.
 */
package talnero.features.ticket.domain.usecase.conversation.util

import io.ktor.client.call.body
import talnero.features.ticket.domain.model.PostResponseError
import talnero.libraries.common.business.data.datasource.remote.model.CommonErrorModelApiV2
import talnero.libraries.httpclient2.exception.HttpClient2Exception

class ConversationErrorParser {

    suspend fun parseError(e: HttpClient2Exception.ServerException) {
        // A body that cannot be read becomes null, so it ends in the rethrow below.
        val errorDetails = try {
            e.response.body<CommonErrorModelApiV2>()
        } catch (ignored: Exception) {
            null
        }

        val firstError = errorDetails?.errors?.firstOrNull()

        when (firstError?.code) {
            "violated_closure_rules" -> {
                // The offending field names are the keys of the description map. A missing map
                // yields an empty list.
                val fields = firstError?.description?.keys?.toList().orEmpty()
                throw PostResponseError.ViolatedClosureRuleError(fields)
            }

            "violated_business_rules" -> {
                val message = firstError?.message.orEmpty()
                throw PostResponseError.ViolatedBusinessRulesError(message)
            }
        }

        throw e // rethrow if it's not a known case
    }
}
