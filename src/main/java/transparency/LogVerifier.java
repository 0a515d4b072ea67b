/*
 * Interface that checks an X509Certificate against a raw Map response and gives a
 * TransparencyResult.
 */
package transparency;

import java.security.cert.X509Certificate;
import java.util.Map;

public interface LogVerifier {

  TransparencyResult verifyLog(
      X509Certificate cert, Map response);
}
