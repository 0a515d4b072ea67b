/*
 * Posts a support reply on a ticket in three steps: the parameters are validated, the device
 * attachments are uploaded and reduced to their ids, and then the body and those ids go to the
 * ticket repository. Because validation runs first, a rejected body stops the call before any
 * attachment is uploaded.
 */
package talnero.features.ticket.domain.usecase.conversation

import talnero.features.ticket.data.model.PostSupportReplyParam
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.usecase.conversation.util.PostSupportReplyValidation
import talnero.libraries.common.business.data.model.Attachment
import talnero.libraries.common.business.data.model.UserDeviceAttachment2
import talnero.libraries.common.business.domain.usecase.UploadMultipleAttachmentUseCase
import talnero.libraries.core.domain.model.getOrThrow
import talnero.libraries.core.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineDispatcher

class PostSupportReplyUseCase(
    dispatcher: CoroutineDispatcher,
    private val postSupportReplyValidation: PostSupportReplyValidation,
    private val ticketRepository: TicketRepository,
    private val uploadMultipleAttachmentUseCase: UploadMultipleAttachmentUseCase,
) : UseCase<PostSupportReplyUseCase.PostSupportReplyUseCaseParam, Unit>(dispatcher) {

    data class PostSupportReplyUseCaseParam(
        val ticketId: Long,
        val body: String?,
        val attachments: List<UserDeviceAttachment2>
    )

    override suspend fun execute(param: PostSupportReplyUseCaseParam) {
        postSupportReplyValidation.validateParams(param)

        val attachmentIds = uploadAttachment(attachments = param.attachments)

        /**
         * The non-null assertion on the body relies on validateParams above, which throws for a
         * null or empty body, so the body is always set by this point.
         */
        val postReplyParam = PostSupportReplyParam(
            body = param.body!!,
            attachmentIds = attachmentIds
        )
        ticketRepository.postSupportReply(param.ticketId, postReplyParam)
    }

    private suspend fun uploadAttachment(attachments: List<UserDeviceAttachment2>): List<Long> {
        // Each uploaded Attachment is reduced to its id, in the order the upload result lists
        // them. An empty attachment list is still passed to the upload use case.
        return uploadMultipleAttachmentUseCase(attachments = attachments).getOrThrow<List<Attachment>, Throwable>()
            .map { it.id }
    }
}
