/*
 * Decodes the library's PublicKeyCredentialDescriptor from a SafeParcel. Id 2 is a string, id 3 a
 * byte array and id 4 a typed list of Transport values. The three go to the constructor in that
 * order.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;

import java.util.ArrayList;

public final class PublicKeyCredentialDescriptorCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(source);
    String text = null;
    byte[] bytes = null;
    // A raw list of Transport that stays null when id 4 is absent.
    ArrayList transports = null;
    while (source.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(source);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId != 2) {
        if (fieldId != 3) {
          if (fieldId != 4) {
            // Ids other than 2 to 4, including 1, are skipped.
            SafeParcelReader.skipUnknownField(source, readHeader);
          } else {
            // Each list element is built by Transport.CREATOR.
            transports = SafeParcelReader.createTypedList(source, readHeader, Transport.CREATOR);
          }
        } else {
          bytes = SafeParcelReader.createByteArray(source, readHeader);
        }
      } else {
        text = SafeParcelReader.createString(source, readHeader);
      }
    }
    // The read must end exactly at the object's end offset.
    SafeParcelReader.ensureAtEnd(source, validateObjectHeader);
    return new PublicKeyCredentialDescriptor(text, bytes, transports);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PublicKeyCredentialDescriptor[size];
  }
}
