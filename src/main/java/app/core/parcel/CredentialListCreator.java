/*
 * Decodes a CredentialList from a SafeParcel whose field id 1 is a typed list of ShortSet objects,
 * each built by ShortSet.CREATOR.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CredentialListCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
    // A raw ArrayList that stays null when id 1 is absent, so the list passed on may be null
    // rather than empty.
    ArrayList shortSets = null;
    while (source.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(source);
      if (SafeParcelReader.getFieldId(readHeader) != 1) {
        SafeParcelReader.skipUnknownField(source, readHeader);
      } else {
        shortSets = SafeParcelReader.createTypedList(source, readHeader, ShortSet.CREATOR);
      }
    }
    // Reading must stop exactly at the object's end offset.
    SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
    return new CredentialList(shortSets);
  }

  @Override
  public final Object[] newArray(int size) {
    return new CredentialList[size];
  }
}
