/*
 * Decodes an AuthenticatorResult from a SafeParcel. Ids 1 to 4 each hold a nested parcelable: the
 * credential list, assertion extras, attestation extras and client extensions. Each is decoded
 * through its type's CREATOR and passed to the constructor in id order.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthenticatorResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
    CredentialList credentialList = null;
    AssertionExtras assertionExtras = null;
    AttestationExtras attestationExtras = null;
    ClientExtensions clientExtensions = null;
    // Fields may arrive in any order, and each missing id leaves its value null, so the result can
    // hold any subset of the four parts.
    while (source.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(source);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            if (fieldId != 4) {
              // Any other id is skipped over, so the read position still advances.
              SafeParcelReader.skipUnknownField(source, readHeader);
            } else {
              clientExtensions = (ClientExtensions) SafeParcelReader.createParcelable(source, readHeader, ClientExtensions.CREATOR);
            }
          } else {
            attestationExtras = (AttestationExtras) SafeParcelReader.createParcelable(source, readHeader, AttestationExtras.CREATOR);
          }
        } else {
          assertionExtras = (AssertionExtras) SafeParcelReader.createParcelable(source, readHeader, AssertionExtras.CREATOR);
        }
      } else {
        credentialList = (CredentialList) SafeParcelReader.createParcelable(source, readHeader, CredentialList.CREATOR);
      }
    }
    // The position must land exactly on the end offset from validateObjectHeader.
    SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
    return new AuthenticatorResult(credentialList, assertionExtras, attestationExtras, clientExtensions);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AuthenticatorResult[size];
  }
}
