package usecases;

import Bl.w_2;

import com.talnero.helpdesk.domain.ticket.model.TicketDueByOption;

import model.DueByChoice;

/** A due-by option of the server as a choice of the due date sheet. */
public class DueByOptionsUseCase {

    public w_2<DueByChoice> execute(TicketDueByOption option) {
        return w_2.m(() -> {
            DueByChoice.Option choice = DueByChoice.Option.values()[option.getType().ordinal()];
            return new DueByChoice(choice, option.getDueBy() == null ? null : option.getDueBy().toString());
        });
    }
}
