/*
 * Use cases that read a ticket's conversation and that post replies, forwards and notes. The
 * posting ones first run their validator on the whole param, outside the try, so a validation
 * failure is thrown as it is and no request is made. They then build the request param, call the
 * repository once and hand server exceptions to the conversation error parser. Editing and
 * deleting notes, and the two list reads, have no error mapping.
 */
package talnero.features.ticket.domain.usecase.conversation

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.AddNoteParam
import talnero.features.ticket.data.model.Conversation
import talnero.features.ticket.data.model.ConversationListResponse
import talnero.features.ticket.data.model.EditNoteParam
import talnero.features.ticket.data.model.PostForwardParam
import talnero.features.ticket.data.model.PostReplyParam
import talnero.features.ticket.data.model.ReplyType
import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.usecase.conversation.util.AddNoteValidation
import talnero.features.ticket.domain.usecase.conversation.util.ConversationErrorParser
import talnero.features.ticket.domain.usecase.conversation.util.EditNoteValidation
import talnero.features.ticket.domain.usecase.conversation.util.PostForwardValidation
import talnero.features.ticket.domain.usecase.conversation.util.PostReplyValidation
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.exception.HttpClient2Exception

/** A page of a ticket's conversation as the agent sees it, with the total count. */
class GetConversationListUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<GetConversationListUseCase.Param, ConversationListResponse>(dispatcher) {
    /**
     * The cast throws ClassCastException if the repository returns any other type; offset may be
     * null and is passed on as it is.
     */
    override suspend fun execute(parameters: Param): ConversationListResponse =
        ticketRepository.getConversationList(parameters.ticketId, parameters.offset, parameters.perPage)
            as ConversationListResponse

    data class Param(val ticketId: Long, val offset: Int?, val perPage: Int)
}

/** The public conversation of a requester's ticket. */
class GetConversationListRequesterUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<GetConversationListRequesterUseCase.GetConversationListRequesterParam, List<Conversation>>(dispatcher) {
    /**
     * The cast checks only the list type, not its elements.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(parameters: GetConversationListRequesterParam): List<Conversation> =
        ticketRepository.getConversationListRequester(parameters.ticketId, parameters.offset) as List<Conversation>

    data class GetConversationListRequesterParam(val ticketId: Long, val offset: Int?)
}

/** Replies to the requester, or adds a private note through the reply editor. */
class PostReplyUseCase(
    dispatcher: CoroutineDispatcher,
    private val postReplyValidation: PostReplyValidation,
    private val ticketRepository: TicketRepository,
    private val conversationErrorParser: ConversationErrorParser
) : UseCase<PostReplyUseCase.PostReplyUseCaseParam, Unit>(dispatcher) {
    override suspend fun execute(parameters: PostReplyUseCaseParam) {
        // Receives the whole param, including initialTicketProperties, which execute itself never
        // reads.
        postReplyValidation.validateParams(parameters)
        try {
            // A private note from the reply editor goes through addNote with private set to true
            // and the note type's own notify list, so fromEmail, ccEmails and bccEmails are not
            // sent for it. A plain reply sends those fields and no notify list. Both forward
            // statusId as given, null included.
            when (val type = parameters.replyType) {
                is ReplyType.ReplyNotePrivate -> ticketRepository.addNote(
                    parameters.ticketId,
                    AddNoteParam(parameters.body!!, true, type.notifyEmails, parameters.statusId)
                )
                ReplyType.Reply -> ticketRepository.postReply(
                    parameters.ticketId,
                    PostReplyParam(parameters.body!!, parameters.fromEmail, parameters.ccEmails, parameters.bccEmails, parameters.statusId)
                )
            }
        } catch (e: HttpClient2Exception.ServerException) {
            conversationErrorParser.parseError(e)
        }
    }

    /**
     * body is nullable here and is asserted non-null only when the request is built, after
     * validation.
     */
    data class PostReplyUseCaseParam(
        val ticketId: Long,
        val body: String?,
        val fromEmail: String?,
        val ccEmails: List<String>,
        val bccEmails: List<String>,
        val replyType: ReplyType,
        val statusId: String?,
        val initialTicketProperties: List<TicketAgentFormField>
    )
}

class PostForwardUseCase(
    dispatcher: CoroutineDispatcher,
    private val postForwardValidation: PostForwardValidation,
    private val ticketRepository: TicketRepository,
    private val conversationErrorParser: ConversationErrorParser
) : UseCase<PostForwardUseCase.PostForwardUseCaseParam, Unit>(dispatcher) {
    override suspend fun execute(parameters: PostForwardUseCaseParam) {
        postForwardValidation.validateParams(parameters)
        try {
            // Forwards carry notifyEmails alongside cc and bcc but no statusId, unlike replies and
            // notes.
            ticketRepository.postForward(
                parameters.ticketId,
                PostForwardParam(parameters.body!!, parameters.fromEmail, parameters.notifyEmails, parameters.ccEmails, parameters.bccEmails)
            )
        } catch (e: HttpClient2Exception.ServerException) {
            conversationErrorParser.parseError(e)
        }
    }

    data class PostForwardUseCaseParam(
        val ticketId: Long,
        val body: String?,
        val fromEmail: String?,
        val notifyEmails: List<String>,
        val ccEmails: List<String>,
        val bccEmails: List<String>
    )
}

class AddNoteUseCase(
    dispatcher: CoroutineDispatcher,
    private val addNoteValidation: AddNoteValidation,
    private val ticketRepository: TicketRepository,
    private val conversationErrorParser: ConversationErrorParser
) : UseCase<AddNoteUseCase.AddNoteUseCaseParam, Conversation>(dispatcher) {
    override suspend fun execute(parameters: AddNoteUseCaseParam): Conversation {
        addNoteValidation.validateParams(parameters)
        // Unlike reply and forward, this returns the repository's result cast to Conversation; any
        // other type throws ClassCastException.
        return try {
            ticketRepository.addNote(
                parameters.ticketId,
                AddNoteParam(parameters.body!!, parameters.private, parameters.notifyEmails, parameters.statusId)
            ) as Conversation
        } catch (e: HttpClient2Exception.ServerException) {
            conversationErrorParser.parseError(e)
            // Needed because execute must return a Conversation: if parseError returns normally,
            // the original server exception is rethrown instead of falling through.
            throw e
        }
    }

    /**
     * initialTicketProperties reaches only the validator, while statusId goes into the request as
     * given.
     */
    data class AddNoteUseCaseParam(
        val ticketId: Long,
        val body: String?,
        val private: Boolean,
        val notifyEmails: List<String>,
        val statusId: String?,
        val initialTicketProperties: List<TicketAgentFormField>
    )
}

class EditNoteUseCase(
    dispatcher: CoroutineDispatcher,
    private val editNoteValidation: EditNoteValidation,
    private val ticketRepository: TicketRepository
) : UseCase<EditNoteUseCase.EditNoteUseCaseParam, Conversation>(dispatcher) {
    override suspend fun execute(parameters: EditNoteUseCaseParam): Conversation {
        // Validation runs first, and there is no try here, so a server error while editing reaches
        // the caller unmapped.
        editNoteValidation.validateParams(parameters)
        // The body is asserted non-null, so a null body reaching this line throws
        // NullPointerException.
        return ticketRepository.editNote(parameters.noteId, EditNoteParam(parameters.body!!)) as Conversation
    }

    data class EditNoteUseCaseParam(val noteId: Long, val body: String?)
}

class DeleteNoteUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<Long, Unit>(dispatcher) {
    /**
     * The parameter is the note's id itself, not a param class.
     */
    override suspend fun execute(parameters: Long) {
        ticketRepository.deleteNote(parameters)
    }
}
