/*
 * Rebuilds an AttestationResponse from a SafeParcel-encoded Parcel by reading fields by id. Id 2
 * is a byte array, ids 3 to 5 are strings, and all other ids are skipped. The four values reach
 * the constructor in id order.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AttestationResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
    byte[] bytes = null;
    String firstValue = null;
    String secondValue = null;
    String thirdValue = null;
    // validateObjectHeader gives the offset where this object ends. Fields are read until that
    // point, in whatever order they were written, so a field absent from the parcel stays null.
    while (source.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(source);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId != 2) {
        if (fieldId != 3) {
          if (fieldId != 4) {
            if (fieldId != 5) {
              // An unknown id is skipped over rather than failing, so the loop still advances past
              // it.
              SafeParcelReader.skipUnknownField(source, readHeader);
            } else {
              thirdValue = SafeParcelReader.createString(source, readHeader);
            }
          } else {
            secondValue = SafeParcelReader.createString(source, readHeader);
          }
        } else {
          firstValue = SafeParcelReader.createString(source, readHeader);
        }
      } else {
        bytes = SafeParcelReader.createByteArray(source, readHeader);
      }
    }
    // The read position must land exactly on the end offset.
    SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
    return new AttestationResponse(bytes, firstValue, secondValue, thirdValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AttestationResponse[size];
  }
}
