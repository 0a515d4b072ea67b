/*
 * SctStatus singleton: SIGNATURE_FAILED is its only instance, because the constructor is private,
 * and toString gives its fixed message.
 */
package transparency;

public final class SignatureFailedResult implements SctStatus {

  public static final SignatureFailedResult SIGNATURE_FAILED = new SignatureFailedResult();

  private SignatureFailedResult() {}

  @Override
  public String toString() {
    return "SCT signature failed verification";
  }
}
