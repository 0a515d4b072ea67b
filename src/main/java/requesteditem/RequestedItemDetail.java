package requesteditem;

/** A requested item of a service request, as the ticket page opens its detail sheet with. */
public class RequestedItemDetail extends attachment.Attachment2 {
    public RequestedItemDetail(Object source, long ticketId) {
        super(source, ticketId);
    }
}
