package exceptions;

/** errors.UnsupportedOperationError under the name the requester's ticket presenter catches. */
public class UnsupportedOperationError extends errors.UnsupportedOperationError {
    public UnsupportedOperationError(String message) {
        super(message);
    }
}
