package talnero.features.ticket.domain.usecase.conversation.util

import talnero.features.ticket.data.model.ReplyType
import talnero.features.ticket.domain.usecase.conversation.PostReplyUseCase

class PostReplyValidation(private val postResponseValidation: PostResponseValidation) {

    fun validateParams(param: PostReplyUseCase.PostReplyUseCaseParam) {
        postResponseValidation.apply {
            validateFromEmail(param.fromEmail)
            validateCc(param.ccEmails)
            validateBcc(param.bccEmails)
            validateBody(param.body)
            // Only a private note has addresses of its own: the agents it notifies, none of them
            // required, as for a note. Other reply types skip this check entirely.
            if (param.replyType is ReplyType.ReplyNotePrivate) {
                validateNotifyEmails((param.replyType as ReplyType.ReplyNotePrivate).notifyEmails)
            }
            // This runs last, so field-format errors are reported before mandatory-field errors.
            validateMandatoryFields(param.statusId, param.initialTicketProperties)
        }
    }
}
