/*
 * Parcelable result that writes its four nested parcelables as SafeParcel fields 1 to 4 inside one
 * object header, the layout its CREATOR, an AuthenticatorResultCreator, reads back.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The result of an authenticator, fields 1 to 4 of the parcel that {@link AuthenticatorResultCreator}
 * reads.
 */
public final class AuthenticatorResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AuthenticatorResultCreator();

    public final CredentialList credentialList;
    public final AssertionExtras assertionExtras;
    public final AttestationExtras attestationExtras;
    public final ClientExtensions clientExtensions;

    public AuthenticatorResult(CredentialList credentialList, AssertionExtras assertionExtras,
            AttestationExtras attestationExtras, ClientExtensions clientExtensions) {
        this.credentialList = credentialList;
        this.assertionExtras = assertionExtras;
        this.attestationExtras = attestationExtras;
        this.clientExtensions = clientExtensions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader writes a placeholder header and returns where it starts;
        // finishObjectHeader then fills in the object's length, so every field write must fall
        // between the two.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        // The ids must match those the creator reads; with writeNull false a null member is left
        // out of the parcel rather than written as null.
        SafeParcelWriter.writeParcelable(dest, 1, credentialList, flags, false);
        SafeParcelWriter.writeParcelable(dest, 2, assertionExtras, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, attestationExtras, flags, false);
        SafeParcelWriter.writeParcelable(dest, 4, clientExtensions, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
