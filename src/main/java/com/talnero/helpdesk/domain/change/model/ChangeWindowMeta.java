/*
 * Carries a maintenance window's id, name, start and end time between Android components by
 * writing its four strings into a Parcel and reading them back through CREATOR. All four fields
 * are final and set only by the constructor, and the times stay the strings they arrived as.
 */
package com.talnero.helpdesk.domain.change.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A maintenance window a change can be set in: its id, name and time span. */
public class ChangeWindowMeta implements Parcelable {
    private final String id;
    private final String name;
    private final String startTime;
    private final String endTime;

    public ChangeWindowMeta(String id, String name, String startTime, String endTime) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public int describeContents() {
        // 0, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, name, start, end) must match the read order in createFromParcel;
        // swapping a line on either side would put values into the wrong fields.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    public static final Creator<ChangeWindowMeta> CREATOR = new Creator<ChangeWindowMeta>() {
        @Override
        public ChangeWindowMeta createFromParcel(Parcel source) {
            return new ChangeWindowMeta(source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public ChangeWindowMeta[] newArray(int size) {
            // Lets the platform build typed arrays when it unparcels a list of windows.
            return new ChangeWindowMeta[size];
        }
    };
}
