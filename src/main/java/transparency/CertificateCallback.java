/*
 * Callback that receives a TransparencyResult together with a certificate URL string.
 */
package transparency;

public interface CertificateCallback {

  void onResult(String certUrl, TransparencyResult result);
}
