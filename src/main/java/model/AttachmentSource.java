package model;

import java.io.Serializable;

/** What a sheet opened from the ticket page shows; it travels in the sheet's arguments. */
public abstract class AttachmentSource implements Serializable {

    /** A requested item of a service request ticket. */
    public static class RequestedItemSource extends AttachmentSource {
        private final RequestedItem requestedItem;

        public RequestedItemSource(RequestedItem requestedItem) {
            this.requestedItem = requestedItem;
        }

        public RequestedItem getRequestedItem() {
            return requestedItem;
        }
    }
}
