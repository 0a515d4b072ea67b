/*
 * Holds the eight values of an authenticator response, each stored by the constructor exactly as
 * passed, with no checks or copies; the class only carries them and writes nothing to a parcel.
 */
package app.core.parcel;

import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;

/**
 * An authenticator response read by {@link AuthenticatorResponseCreator}: fields 1 to 8 in id
 * order, any of them null when the parcel lacks it.
 */
public final class AuthenticatorResponse {
    public final String firstValue;
    public final String secondValue;
    /**
     * Field 3, between the two leading strings and the attestation data.
     */
    public final byte[] bytes;
    public final AttestationData attestationData;
    public final AssertionData assertionData;
    /**
     * Field 6 is the Play services FIDO error response type, not one of this package's
     * parcelables.
     */
    public final AuthenticatorErrorResponse errorResponse;
    public final AuthenticatorResult authenticatorResult;
    public final String lastValue;

    public AuthenticatorResponse(String firstValue, String secondValue, byte[] bytes,
            AttestationData attestationData, AssertionData assertionData,
            AuthenticatorErrorResponse errorResponse, AuthenticatorResult authenticatorResult,
            String lastValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.bytes = bytes;
        this.attestationData = attestationData;
        this.assertionData = assertionData;
        this.errorResponse = errorResponse;
        this.authenticatorResult = authenticatorResult;
        this.lastValue = lastValue;
    }
}
