/*
 * Checks support-reply parameters, where only the body is validated, so a null or empty body
 * throws before PostSupportReplyUseCase asserts it non-null.
 */
package talnero.features.ticket.domain.usecase.conversation.util

import talnero.features.ticket.domain.usecase.conversation.PostSupportReplyUseCase

class PostSupportReplyValidation(private val postResponseValidation: PostResponseValidation) {

    fun validateParams(param: PostSupportReplyUseCase.PostSupportReplyUseCaseParam) {
        postResponseValidation.apply {
            validateBody(param.body)
        }
    }
}
