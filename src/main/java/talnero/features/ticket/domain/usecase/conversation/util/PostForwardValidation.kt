/*
 * Checks forward parameters in the order from, to, cc, bcc, body, so the first failing field
 * decides which ValidationError is thrown. The to list must also be non-empty.
 */
package talnero.features.ticket.domain.usecase.conversation.util

import talnero.features.ticket.domain.usecase.conversation.PostForwardUseCase

class PostForwardValidation(private val postResponseValidation: PostResponseValidation) {

    fun validateParams(param: PostForwardUseCase.PostForwardUseCaseParam) {
        postResponseValidation.apply {
            validateFromEmail(param.fromEmail)
            validateToEmail(param.notifyEmails)
            validateCc(param.ccEmails)
            validateBcc(param.bccEmails)
            validateBody(param.body)
        }
    }
}
