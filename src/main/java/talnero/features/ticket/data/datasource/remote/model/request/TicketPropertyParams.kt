package talnero.features.ticket.data.datasource.remote.model.request

/** A new ticket's properties, by field name. */
data class CreateTicketParam(val workspaceId: Long?, val fields: Map<String, Any?>)

/** Changed properties of a ticket, by field name. */
data class EditTicketParam(val ticketId: Long, val fields: Map<String, Any?>)
