package app.core.parcel;

import android.os.Parcelable;

/**
 * Attestation data, field 4 of the response that {@link AuthenticatorResponseCreator} reads.
 */
public final class AttestationData extends FieldlessParcelable {
    public static final Parcelable.Creator CREATOR = new FieldlessCreator(AttestationData::new, AttestationData[]::new);
}
