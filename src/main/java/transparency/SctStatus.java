package transparency;

/**
 * Outcome of checking one signed certificate timestamp against the trusted logs.
 */
public interface SctStatus {
}
