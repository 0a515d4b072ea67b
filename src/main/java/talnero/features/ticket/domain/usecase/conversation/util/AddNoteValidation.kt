/*
 * Checks add-note parameters through PostResponseValidation: the body must be non-empty, then the
 * notify addresses are checked (an empty list passes), then the required fields, but only when a
 * status id is set.
 */
package talnero.features.ticket.domain.usecase.conversation.util

import talnero.features.ticket.domain.usecase.conversation.AddNoteUseCase

class AddNoteValidation(private val postResponseValidation: PostResponseValidation) {

    fun validateParams(param: AddNoteUseCase.AddNoteUseCaseParam) {
        postResponseValidation.apply {
            validateBody(param.body)
            validateNotifyEmails(param.notifyEmails)

            validateMandatoryFields(
                statusId = param.statusId,
                initialTicketProperties = param.initialTicketProperties
            )
        }
    }
}
