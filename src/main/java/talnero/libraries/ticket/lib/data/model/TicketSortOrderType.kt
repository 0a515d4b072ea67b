package talnero.libraries.ticket.lib.data.model

enum class TicketSortOrderType(val value: String) {
    ASCENDING("asc"),
    DESCENDING("desc");

    companion object {
        /** The direction named by a saved view's value; newest first for an unknown one. */
        fun getTicketFilterSortOrder(value: String?): TicketSortOrderType =
            entries.firstOrNull { it.value == value } ?: DESCENDING
    }
}
