package talnero.features.ticket.data.model

/** Bodies of the v2 ticket requests (sent as JSON, snake_case). */
data class PostReplyParam(
    val body: String,
    val fromEmail: String?,
    val ccEmails: List<String>,
    val bccEmails: List<String>,
    val statusId: String? = null
)

data class PostForwardParam(
    val body: String,
    val fromEmail: String?,
    val toEmails: List<String>,
    val ccEmails: List<String>,
    val bccEmails: List<String>
)

data class PostSupportReplyParam(val body: String, val attachmentIds: List<Long>)

data class AddNoteParam(
    val body: String,
    val private: Boolean,
    val notifyEmails: List<String>,
    val statusId: String? = null
)

data class EditNoteParam(val body: String)

data class AssociateChildTicketsParam(val childTicketIds: List<Long>)

/** A one-field change made from the ticket list. */
sealed class QuickAction {
    data class Priority(val priority: Long) : QuickAction()

    data class Status(val status: Long) : QuickAction()

    data class AgentGroup(val groupId: Long?, val responderId: Long?) : QuickAction()
}

/** What a reply sends: a reply to the requester, or a private note to other agents. */
sealed class ReplyType {
    object Reply : ReplyType()

    data class ReplyNotePrivate(val notifyEmails: List<String>) : ReplyType()
}

data class ForwardTemplateResponse(val body: String?, val quotedText: String?)

data class PrivateNoteReplyTemplateResponse(val body: String?)

data class ReplyTemplateResponse(val body: String?, val fromEmail: String?)
