package store;

import android.content.Context;

/** loaders.TicketListUseCase under the name the ticket detail presenter's factory takes it by. */
public class TicketDetailsStore extends loaders.TicketListUseCase {
    public TicketDetailsStore(Context context, boolean readOnly) {
        super(context, readOnly);
    }
}
