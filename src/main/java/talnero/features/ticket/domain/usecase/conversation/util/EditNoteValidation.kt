/*
 * Checks edit-note parameters, where only the body is validated. A null or empty body throws a
 * body-field ValidationError.
 */
package talnero.features.ticket.domain.usecase.conversation.util

import talnero.features.ticket.domain.usecase.conversation.EditNoteUseCase

class EditNoteValidation(private val postResponseValidation: PostResponseValidation) {

    fun validateParams(param: EditNoteUseCase.EditNoteUseCaseParam) {
        postResponseValidation.validateBody(param.body)
    }
}
