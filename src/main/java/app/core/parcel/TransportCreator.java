/*
 * Reads a plain string from the Parcel, not a SafeParcel object, and maps it to a TransportType.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzax;

final class TransportCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    String readString = source.readString();
    try {
      return TransportType.fromString(readString);
    } catch (zzax e) {
      // The checked zzax is wrapped unchecked because createFromParcel declares no checked
      // exceptions.
      throw new RuntimeException(e);
    }
  }

  @Override
  public final Object[] newArray(int size) {
    return new TransportType[size];
  }
}
