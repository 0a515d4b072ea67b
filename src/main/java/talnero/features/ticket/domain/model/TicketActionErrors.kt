package talnero.features.ticket.domain.model

/** Tickets that a bulk pick-up could not assign to the agent, with the server's message. */
class PickUpTicketsError(ticketIds: List<Long>, message: String) : Exception(message) {
    val failedTicketIDs: List<Long> = ticketIds
}

/**
 * Tickets that a bulk close could not close: [failedTicketIDs] broke a business rule (a property
 * that closing needs is not filled), [failedBrTicketIDs] failed for another reason.
 */
class CloseTicketsError(val failedTicketIDs: List<Long>, val failedBrTicketIDs: List<Long>) : Exception()

class MergeTicketsError(message: String) : Exception(message)

class QuickActionAgentError(message: String) : Exception(message)

open class QuickActionError(message: String) : Exception(message) {
    /** The change broke business rules; [violatedRules] is the server's text of them. */
    class ViolatedBusinessRulesError(message: String, val violatedRules: String) : QuickActionError(message)

    /** The change needs properties that are not filled: [requiredFields] names them. */
    class RequiredFieldsError(message: String, val requiredFields: List<String>) : QuickActionError(message)
}

class ResolutionNotesError(message: String) : Exception(message)

/** Why some tickets could not be moved to another workspace. */
sealed class MoveErrorCode {
    object BusinessRuleViolated : MoveErrorCode()
    object BusinessRuleViolatedForSingleItem : MoveErrorCode()
    object AccessDenied : MoveErrorCode()
    object Unknown : MoveErrorCode()
}

data class MoveError(val ids: List<Long>, val idsCount: Int, val errorCode: MoveErrorCode) {
    val failedTicketIDs: List<Long> get() = ids
    val failedCount: Int get() = idsCount
    val code: MoveErrorCode get() = errorCode
}

class MoveWorkspaceError(val errors: List<MoveError>) : Exception()

sealed class PostRelatedTicketsError(message: String) : Exception(message) {
    class ValidationFailed(code: String) : PostRelatedTicketsError(code)
}

/** The agent may not open this ticket in the agent view; the support-portal view can show it. */
class TicketDetailAgentRedirectToSupportError : Exception()
