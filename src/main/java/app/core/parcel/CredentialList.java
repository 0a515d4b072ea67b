/*
 * Parcelable wrapper for a list of ShortSets, written as a SafeParcel object whose only field, id
 * 1, holds the list.
 */
package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * The list of {@link ShortSet}s that {@link CredentialListCreator} reads from field 1.
 */
public final class CredentialList implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CredentialListCreator();

    public final List<ShortSet> shortSets;

    public CredentialList(List<ShortSet> shortSets) {
        this.shortSets = shortSets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        // Each ShortSet is written through its own writeToParcel as a nested object; a null list
        // writes no field at all.
        SafeParcelWriter.writeTypedList(dest, 1, shortSets, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
