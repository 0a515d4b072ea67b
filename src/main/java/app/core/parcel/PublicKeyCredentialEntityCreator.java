/*
 * Decodes a SafeParcel into the library's PublicKeyCredentialParameters, not into an entity type.
 * Id 2 is a string, id 3 is a nullable Integer, and other ids are skipped.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PublicKeyCredentialEntityCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
    String text = null;
    // Boxed, so that an absent id 3 leaves null instead of 0.
    Integer number = null;
    while (source.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(source);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId != 2) {
        if (fieldId != 3) {
          // Other ids are skipped, so the loop still moves forward.
          SafeParcelReader.skipUnknownField(source, readHeader);
        } else {
          number = SafeParcelReader.readIntegerObject(source, readHeader);
        }
      } else {
        text = SafeParcelReader.createString(source, readHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
    return new com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters(text, number);
  }

  /**
   * Typed to match the result of createFromParcel, PublicKeyCredentialParameters.
   */
  @Override
  public final Object[] newArray(int size) {
    return new com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters[size];
  }
}
