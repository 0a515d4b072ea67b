/*
 * Parcelable triple of an int and two shorts, written as a SafeParcel object with fields 1 to 3
 * that its CREATOR, a ShortSetCreator, reads back.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An int and two shorts, fields 1 to 3 of the parcel that {@link ShortSetCreator} reads.
 */
public final class ShortSet implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ShortSetCreator();

    public final int value;
    public final short firstShort;
    public final short secondShort;

    public ShortSet(int value, short firstShort, short secondShort) {
        this.value = value;
        this.firstShort = firstShort;
        this.secondShort = secondShort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ids 1 to 3 and the int, short, short types must match what ShortSetCreator reads, or
        // values land in the wrong fields.
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, value);
        SafeParcelWriter.writeShort(dest, 2, firstShort);
        SafeParcelWriter.writeShort(dest, 3, secondShort);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
