/*
 * Pairs a ticket's details with the form properties fetched for that ticket's workspace and type.
 */
package talnero.features.ticket.domain.model

import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.data.model.detail.TicketDetailsAgent

data class TicketDetailsWithFormFields(val ticketDetails: TicketDetailsAgent, val formFields: List<TicketAgentFormField>)
