package errors;

/** An action that the screen offered but its presenter does not perform. */
public class UnsupportedOperationError extends Exception {
    public UnsupportedOperationError(String message) {
        super(message);
    }
}
