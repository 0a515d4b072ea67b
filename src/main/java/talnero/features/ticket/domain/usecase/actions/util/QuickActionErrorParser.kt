package talnero.features.ticket.domain.usecase.actions.util

import io.ktor.client.call.body
import talnero.features.ticket.domain.model.QuickActionError
import talnero.libraries.common.business.data.datasource.remote.model.CommonErrorModelApiV2
import talnero.libraries.httpclient2.exception.HttpClient2Exception

class QuickActionErrorParser {
    /**
     * The server's first error as a [QuickActionError]: a refusal for the properties closing needs names them
     * (its description's keys, as the conversation's parser reads them); else the exception itself.
     */
    @Throws(QuickActionError::class, HttpClient2Exception.ServerException::class)
    suspend fun parseError(exception: HttpClient2Exception.ServerException): Nothing {
        val errorBody = try {
            exception.toHttpClientResponse().body<CommonErrorModelApiV2>()
        } catch (e: Exception) {
            null
        }
        errorBody?.errors?.firstOrNull()?.let {
            if (it.code == "violated_closure_rules") {
                throw QuickActionError.RequiredFieldsError(it.message.orEmpty(), it.description?.keys?.toList().orEmpty())
            }
            throw QuickActionError(it.message.orEmpty())
        }
        throw exception
    }
}
