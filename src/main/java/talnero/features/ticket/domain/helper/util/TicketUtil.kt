package talnero.features.ticket.domain.helper.util

import talnero.features.ticket.data.model.TicketAgentFormField

/** Rules on a ticket's properties that the reply, note and close flows share. */
class TicketUtil {

    /**
     * Whether the ticket can take [statusId]: every required property is filled, and when the
     * status resolves or closes the ticket, every property required for closure too.
     */
    fun validateThatUserHasFilledAllRequiredFields(
        statusId: String,
        initialTicketProperties: List<TicketAgentFormField>
    ): Boolean {
        val closing = statusId == STATUS_RESOLVED || statusId == STATUS_CLOSED
        return initialTicketProperties
            .filter { it.required || (closing && it.requiredForClosure) }
            .all { !it.value.isNullOrBlank() }
    }

    /** The statuses the ticket's status property offers, for the reply and note editor. */
    fun getStatusOptionsFromTicketFields(ticketProperties: List<TicketAgentFormField>): List<choices.StatusOption> =
        ticketProperties.firstOrNull { it.name == "status" }?.choices.orEmpty()
            .map { choices.StatusOption(it.id, choices.OptionLabel.Text(it.value), null) }

    companion object {
        const val STATUS_RESOLVED = "4"
        const val STATUS_CLOSED = "5"
    }
}
