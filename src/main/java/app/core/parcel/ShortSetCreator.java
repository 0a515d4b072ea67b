/*
 * Decodes a ShortSet from a SafeParcel. Id 1 is an int, ids 2 and 3 are shorts, and all three are
 * passed to the constructor in id order.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ShortSetCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
    // These primitives default to 0, so any of the three ids absent from the parcel leaves 0.
    int i = 0;
    short firstShort = 0;
    short secondShort = 0;
    while (source.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(source);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            // Unknown ids are skipped by their header size.
            SafeParcelReader.skipUnknownField(source, readHeader);
          } else {
            secondShort = SafeParcelReader.readShort(source, readHeader);
          }
        } else {
          firstShort = SafeParcelReader.readShort(source, readHeader);
        }
      } else {
        i = SafeParcelReader.readInt(source, readHeader);
      }
    }
    // ensureAtEnd ties the finished read to the end offset from validateObjectHeader.
    SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
    return new ShortSet(i, firstShort, secondShort);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ShortSet[size];
  }
}
