package app.core.parcel;

/**
 * An attestation response read by {@link AttestationResponseCreator}: field 2 is the byte array,
 * fields 3 to 5 the three strings.
 */
public final class AttestationResponse {
    public final byte[] bytes;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public AttestationResponse(byte[] bytes, String firstValue, String secondValue, String thirdValue) {
        this.bytes = bytes;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }
}
