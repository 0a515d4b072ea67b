/*
 * Lets asset answers cross parcels by writing the whole object as one JSON string and reading it
 * back with Gson.
 */
package com.talnero.helpdesk.domain.asset.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** Asset answers that travel in intents and fragment arguments: parcelled as their JSON. */
abstract class GsonParcelable implements Parcelable {
    /**
     * One Gson instance is shared by every subclass and by every creator this class builds.
     */
    static final Gson GSON = new Gson();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored. Only what Gson serialises survives the round trip, so transient
        // fields come back with their defaults.
        dest.writeString(GSON.toJson(this));
    }

    static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                // Reads back the single string that writeToParcel wrote and maps it onto the
                // concrete type given to creator.
                return GSON.fromJson(source.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // The array is built by reflection because Java cannot create new T[size] for a
                // generic T.
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }
}
