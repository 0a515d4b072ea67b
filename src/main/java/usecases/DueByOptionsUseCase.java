package usecases;

import Bl.w_2;

import com.talnero.helpdesk.domain.ticket.model.TicketDueByOption;

import duedate.PredefinedDueDate;

/** A due-by option of the server as a row of the due date sheet. */
public class DueByOptionsUseCase {

    public w_2<PredefinedDueDate> execute(TicketDueByOption option) {
        return w_2.m(() -> new PredefinedDueDate(PredefinedDueDate.Option.values()[option.getType().ordinal()], option.getDueBy()));
    }
}
