/*
 * Copies a Conversation into a TicketNote by position, with the id turned into a string.
 */
package com.talnero.helpdesk.v2.data.ticket.mapper

import com.talnero.helpdesk.domain.ticket.model.TicketNote
import talnero.features.ticket.data.model.Conversation

fun Conversation.toV1DataModel(): TicketNote =
    TicketNote(id.toString(), body, private, incoming, userName, createdAt)
