/*
 * SctStatus singleton: the private constructor leaves UNKNOWN_LOG_SERVER as its only instance, and
 * toString returns its fixed message text.
 */
package transparency;

public final class UnknownLogServerResult implements SctStatus {

  public static final UnknownLogServerResult UNKNOWN_LOG_SERVER = new UnknownLogServerResult();

  private UnknownLogServerResult() {}

  @Override
  public String toString() {
    return "No trusted log server found for SCT";
  }
}
