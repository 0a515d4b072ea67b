package usecase;

import Bl.w_2;

import com.talnero.helpdesk.domain.ticket.model.TicketCloseResponse;

import java.util.Collections;
import java.util.List;

/** A requester's close as the page takes it: no fields left to fill when it went through, else its message as the error. */
public class CloseTicketUseCase {

    public w_2<List> execute(TicketCloseResponse response) {
        if (response != null && response.isSuccess()) {
            return w_2.o(Collections.emptyList());
        }
        return w_2.h(new IllegalStateException(response == null ? null : response.getMessage()));
    }
}
