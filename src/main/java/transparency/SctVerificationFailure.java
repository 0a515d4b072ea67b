/*
 * Empty abstract class implementing SctStatus, which lets subclasses share one common supertype.
 */
package transparency;

public abstract class SctVerificationFailure implements SctStatus {
}
