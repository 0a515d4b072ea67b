package transparency;

/**
 * What a certificate transparency check of one certificate came to; handed to
 * {@link CertificateCallback} and returned by {@link LogVerifier}.
 */
public interface TransparencyResult {
}
