package talnero.features.supportportal.domain.utils;

import java.util.List;

import talnero.features.ticket.domain.helper.util.TicketUtil;

/** The close rule of the ticket page: every property required to close the ticket is filled. */
public class SupportTicketUtils {
    private final TicketUtil ticketUtil = new TicketUtil();

    public boolean validateThatUserHasFilledAllRequiredFieldsForClosingATicket(List ticketProperties) {
        return ticketProperties == null
                || ticketUtil.validateThatUserHasFilledAllRequiredFields(TicketUtil.STATUS_CLOSED, ticketProperties);
    }
}
