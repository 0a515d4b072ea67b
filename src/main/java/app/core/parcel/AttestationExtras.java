package app.core.parcel;

import android.os.Parcelable;

/**
 * Attestation extras, field 3 of an {@link AuthenticatorResult}.
 */
public final class AttestationExtras extends FieldlessParcelable {
    public static final Parcelable.Creator CREATOR = new FieldlessCreator(AttestationExtras::new, AttestationExtras[]::new);
}
