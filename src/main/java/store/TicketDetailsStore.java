package store;

import android.content.Context;

import talnero.libraries.ticket.lib.domain.usecase.GetRequestedItemsUseCase;

/** loaders.TicketListUseCase under the name the ticket detail presenter's factory takes it by. */
public class TicketDetailsStore extends loaders.TicketListUseCase {
    public TicketDetailsStore(Context context, boolean readOnly, GetRequestedItemsUseCase getRequestedItemsUseCase) {
        super(context, readOnly, getRequestedItemsUseCase);
    }
}
