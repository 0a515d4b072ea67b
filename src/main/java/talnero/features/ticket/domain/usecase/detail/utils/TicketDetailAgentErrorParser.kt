package talnero.features.ticket.domain.usecase.detail.utils

import talnero.features.ticket.domain.model.TicketDetailAgentRedirectToSupportError
import talnero.libraries.httpclient2.exception.HttpClient2Exception

class TicketDetailAgentErrorParser {
    /**
     * An agent who may not see a ticket in the agent view (403) is sent to the support-portal
     * view of it; other errors stay as they are.
     */
    fun parseError(exception: HttpClient2Exception.ServerException): Nothing {
        if (exception.response.status.value == 403) throw TicketDetailAgentRedirectToSupportError()
        throw exception
    }
}
