package actionerror;

/** A ticket action that can't be run on the ticket as it stands. */
public class TicketActionException extends RuntimeException {
    public TicketActionException(String message) {
        super(message);
    }
}
