package com.talnero.helpdesk.data.ticket.model

/** The escalation-detail call answered with no body. */
object OcsDetailEmptyResponseError : Exception("Empty on-call detail response")
