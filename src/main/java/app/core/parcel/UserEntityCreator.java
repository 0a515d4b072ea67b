/*
 * Decodes a UserEntity from a SafeParcel whose ids 2, 3 and 4 are strings; other ids, including 1,
 * are skipped.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserEntityCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
    // Declared out of order, but id 2 fills firstValue, id 3 fills secondValue and id 4 fills
    // thirdValue, which matches the constructor's order.
    String secondValue = null;
    String firstValue = null;
    String thirdValue = null;
    while (source.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(source);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId != 2) {
        if (fieldId != 3) {
          if (fieldId != 4) {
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
    }
    // Each absent id leaves its string null, and the read must end exactly at the object's end
    // offset.
    SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
    return new UserEntity(firstValue, secondValue, thirdValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new UserEntity[size];
  }
}
