/*
 * Decodes a BooleanResult from a SafeParcel holding one boolean at field id 1; other ids are
 * skipped.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BooleanResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
    // Stays false when id 1 is absent, so an empty object decodes as BooleanResult(false).
    boolean value = false;
    while (source.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(source);
      if (SafeParcelReader.getFieldId(readHeader) != 1) {
        SafeParcelReader.skipUnknownField(source, readHeader);
      } else {
        value = SafeParcelReader.readBoolean(source, readHeader);
      }
    }
    SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
    return new BooleanResult(value);
  }

  /**
   * Returns a typed array of the requested size with every slot null, as Parcel needs for arrays
   * of this type.
   */
  @Override
  public final Object[] newArray(int size) {
    return new BooleanResult[size];
  }
}
