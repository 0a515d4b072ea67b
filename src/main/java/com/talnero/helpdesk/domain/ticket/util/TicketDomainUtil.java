package com.talnero.helpdesk.domain.ticket.util;

import Bl.b_2;

import com.talnero.helpdesk.domain.ticket.exceptions.TicketActionFailedError;
import com.talnero.helpdesk.domain.user.model.GenericActionResult;

/** Checks of the server's answers to ticket actions. */
public final class TicketDomainUtil {
    private TicketDomainUtil() {
    }

    /** Completes for a success; a refusal fails with TicketActionFailedError. */
    public static b_2 validateGenericActionResult(Object result) {
        GenericActionResult actionResult = (GenericActionResult) result;
        return actionResult != null && actionResult.isSuccess() ? b_2.e() : b_2.l(new TicketActionFailedError());
    }
}
