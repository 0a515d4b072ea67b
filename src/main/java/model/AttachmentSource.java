package model;

/** What a detail sheet of the ticket page opens on. */
public abstract class AttachmentSource {
    private AttachmentSource() {
    }

    /** A requested item of a service request. */
    public static final class RequestedItemSource extends AttachmentSource {
        private final RequestedItem requestedItem;

        public RequestedItemSource(RequestedItem requestedItem) {
            this.requestedItem = requestedItem;
        }

        public RequestedItem getRequestedItem() {
            return requestedItem;
        }
    }
}
