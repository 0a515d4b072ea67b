/*
 * Holds the field checks shared by the reply, forward and note validators. Each check returns Unit
 * on success and throws a PostResponseError naming the failing field. Address lists are checked
 * element by element with b_2.c; to, cc and bcc entries are unwrapped first, but notify entries
 * are not.
 */
package talnero.features.ticket.domain.usecase.conversation.util

import di.b_2
import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.domain.helper.util.TicketUtil
import talnero.features.ticket.domain.model.PostResponseError
import talnero.features.ticket.domain.model.ValidationErrorField

class PostResponseValidation(private val ticketUtil: TicketUtil) {

    fun validateFromEmail(fromEmail: String?) {
        if (fromEmail.isNullOrEmpty()) throw PostResponseError.ValidationError(
            ValidationErrorField.FROM_FIELD
        )
    }

    fun validateToEmail(emails: List<String>) {
        // An empty to list is reported before any element is checked, so an empty list gives
        // TO_FIELD_EMPTY, not TO_FIELD_INVALID.
        if (emails.isEmpty()) throw PostResponseError.ValidationError(ValidationErrorField.TO_FIELD_EMPTY)
        when (emails.map { extractEmailIfWrapped(it) }.any { !b_2.c(it) }) {
            true -> throw PostResponseError.ValidationError(ValidationErrorField.TO_FIELD_INVALID)
            false -> Unit
        }
    }

    /**
     * An empty list passes, and entries are checked as given, without unwrapping. A failure reuses
     * the TO_FIELD_INVALID code.
     */
    fun validateNotifyEmails(emails: List<String>) {
        when (emails.any { !b_2.c(it) }) {
            true -> throw PostResponseError.ValidationError(ValidationErrorField.TO_FIELD_INVALID)
            false -> Unit
        }
    }

    fun validateCc(emails: List<String>) {
        when (emails.map { extractEmailIfWrapped(it) }.any { !b_2.c(it) }) {
            true -> throw PostResponseError.ValidationError(ValidationErrorField.CC_FIELD)
            false -> Unit
        }
    }

    fun validateBcc(emails: List<String>) {
        when (emails.map { extractEmailIfWrapped(it) }.any { !b_2.c(it) }) {
            true -> throw PostResponseError.ValidationError(ValidationErrorField.BCC_FIELD)
            false -> Unit
        }
    }

    fun validateBody(body: String?) {
        when {
            body.isNullOrEmpty() -> throw PostResponseError.ValidationError(ValidationErrorField.BODY_FIELD)
            else -> Unit
        }
    }

    fun validateMandatoryFields(
        statusId: String?,
        initialTicketProperties: List<TicketAgentFormField>
    ) {
        // A null status id skips the check entirely. Otherwise TicketUtil decides from the initial
        // properties whether all required fields are filled.
        statusId?.let { initialStatusId ->
            val isValid = ticketUtil.validateThatUserHasFilledAllRequiredFields(
                statusId = initialStatusId,
                initialTicketProperties = initialTicketProperties
            )
            if (!isValid) throw PostResponseError.MandatoryFieldNotFilledError
        }
    }

    /**
     * For "Name <addr>", the lazy prefix stops at the first '<' and the group returns addr. Input
     * that does not end in '>' is returned unchanged.
     */
    fun extractEmailIfWrapped(input: String): String {
        val regex = Regex("^.*?<(.*)>$")
        val match = regex.find(input)
        return match?.groupValues?.get(1) ?: input // if wrapped in angle brackets return the inner address, else the whole input
    }
}
