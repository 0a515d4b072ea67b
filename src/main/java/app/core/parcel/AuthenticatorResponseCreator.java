/*
 * Decodes a SafeParcel-encoded AuthenticatorResponse. It walks the fields up to the object's end
 * and maps ids 1 to 8 onto three strings, a byte array and four nested parcelables. Each nested
 * parcelable is built by its own CREATOR, and all eight values go to the constructor in id order.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthenticatorResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
    String firstValue = null;
    String secondValue = null;
    byte[] bytes = null;
    AttestationData attestationData = null;
    AssertionData assertionData = null;
    com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse responseData = null;
    AuthenticatorResult authenticatorResult = null;
    String lastValue = null;
    // The loop stops at the end offset from validateObjectHeader. A field id written twice keeps
    // the last value read, and one never written stays null.
    while (source.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(source);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          firstValue = SafeParcelReader.createString(source, readHeader);
          break;
        case 2:
          secondValue = SafeParcelReader.createString(source, readHeader);
          break;
        case 3:
          bytes = SafeParcelReader.createByteArray(source, readHeader);
          break;
        case 4:
          // Nested objects are decoded by their own CREATOR, so the field layout of
          // AttestationData is defined there, not here.
          attestationData = (AttestationData) SafeParcelReader.createParcelable(source, readHeader, AttestationData.CREATOR);
          break;
        case 5:
          assertionData = (AssertionData) SafeParcelReader.createParcelable(source, readHeader, AssertionData.CREATOR);
          break;
        case 6:
          responseData = (com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse) SafeParcelReader.createParcelable(source, readHeader, com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse.CREATOR);
          break;
        case 7:
          authenticatorResult = (AuthenticatorResult) SafeParcelReader.createParcelable(source, readHeader, AuthenticatorResult.CREATOR);
          break;
        case 8:
          lastValue = SafeParcelReader.createString(source, readHeader);
          break;
        default:
          // Ids outside 1 to 8 are skipped, not rejected.
          SafeParcelReader.skipUnknownField(source, readHeader);
          break;
      }
    }
    // Checks that reading stopped exactly on the end offset rather than short of it or past it.
    SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
    return new AuthenticatorResponse(firstValue, secondValue, bytes, attestationData, assertionData, responseData, authenticatorResult, lastValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AuthenticatorResponse[size];
  }
}
