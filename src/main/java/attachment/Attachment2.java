package attachment;

/** The requested item detail arguments (detail.Attachment2) under the name the ticket detail imports. */
public class Attachment2 extends detail.Attachment2 {
    public Attachment2(Object source, long ticketId) {
        super(source, ticketId);
    }
}
