package talnero.libraries.ticket.lib.data.model

/** The field a ticket list is sorted by, with the name the server knows it by. */
enum class TicketSortOrderBy(val value: String) {
    DATE_CREATED("created_at"),
    LAST_MODIFIED("updated_at"),
    DUE_BY("due_by"),
    PRIORITY("priority"),
    STATUS("status");

    companion object {
        /** The sort field named by a saved view's value; creation date for an unknown one. */
        fun getTicketFilterSortBy(value: String?): TicketSortOrderBy =
            entries.firstOrNull { it.value == value } ?: DATE_CREATED
    }
}
