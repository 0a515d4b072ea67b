/*
 * Decodes a ByteArray wrapper from a SafeParcel whose field id 1 holds an array of byte arrays;
 * other ids are skipped.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ByteArrayCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
    // Stays null when id 1 is absent, and the wrapper is then built with null.
    byte[][] byteArrays = null;
    while (source.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(source);
      if (SafeParcelReader.getFieldId(readHeader) != 1) {
        SafeParcelReader.skipUnknownField(source, readHeader);
      } else {
        // If id 1 appears more than once, the last array read wins.
        byteArrays = SafeParcelReader.createByteArrayArray(source, readHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
    return new ByteArray(byteArrays);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ByteArray[size];
  }
}
