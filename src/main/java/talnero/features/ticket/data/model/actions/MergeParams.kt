/*
 * Request bodies for checking and then completing a merge of secondary tickets into a primary one,
 * and the field a merge search matches on.
 */
package talnero.features.ticket.data.model.actions

data class ValidateMergeTicketsParam(val primaryTicketId: Long, val secondaryTicketIds: List<Long>)

data class CompleteMergeTicketsParam(
    val primaryTicketId: Long,
    val secondaryTicketIds: List<Long>,
    val note: String?
)

/** The field a merge search matches on. */
enum class SearchTicketsForMergeFilter(val value: String) {
    SUBJECT("subject"),
    DISPLAY_ID("display_id"),
    REQUESTER("requester")
}
