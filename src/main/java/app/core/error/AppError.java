package app.core.error;

/**
 * An error with a machine-readable code and optional details beside its message.
 */
public class AppError extends RuntimeException {
    public final String code;
    public final Object details;

    public AppError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
