/*
 * Empty abstract class implementing SctStatus, which gives its subclasses one shared supertype.
 */
package transparency;

public abstract class SctVerificationResult implements SctStatus {
}
