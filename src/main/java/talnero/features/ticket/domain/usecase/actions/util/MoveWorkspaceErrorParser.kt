/*
 * Converts a failed workspace-move response into MoveWorkspaceError. Every entry in the
 * CommonErrorModelApiV2 body is kept as a MoveError that holds its ids, their count and a
 * MoveErrorCode mapped from the server code string. Only an unreadable body or an empty or absent
 * error list leads to rethrowing the original ServerException.
 */
package talnero.features.ticket.domain.usecase.actions.util

import talnero.features.ticket.domain.model.MoveError
import talnero.features.ticket.domain.model.MoveErrorCode
import talnero.features.ticket.domain.model.MoveWorkspaceError
import talnero.libraries.common.business.data.datasource.remote.model.CommonErrorModelApiV2
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import io.ktor.client.call.body

class MoveWorkspaceErrorParser {
    @Throws(MoveWorkspaceError::class, HttpClient2Exception.ServerException::class)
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

        val errors = buildList {
            // Each entry becomes one MoveError, in server order. Null ids give an empty list and
            // idsCount 0, and codes not matched in the when map to Unknown.
            errorBody?.errors?.map {
                add(
                    MoveError(
                        ids = it.ids ?: emptyList(),
                        idsCount = it.ids?.size ?: 0,
                        errorCode =
                            when (it.code) {
                                "move_business_rules_violated" -> MoveErrorCode.BusinessRuleViolated
                                "move_access_denied" -> MoveErrorCode.AccessDenied
                                "invalid_value" -> MoveErrorCode.BusinessRuleViolatedForSingleItem
                                else -> MoveErrorCode.Unknown
                            }
                    )
                )
            }
        }

        // Any parsed entry makes this true, even one with no ids and an Unknown code.
        if (errors.isNotEmpty()) {
            throw MoveWorkspaceError(errors)
        }

        throw exception
    }
}
