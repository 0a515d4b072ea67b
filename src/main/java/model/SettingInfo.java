package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A setting that was changed on the settings screen, handed back to home so that its sections
 * can follow it: the setting's key and its new value.
 */
public final class SettingInfo implements Parcelable {
    private final String key;
    private final String value;

    public SettingInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public static final Creator<SettingInfo> CREATOR = new Creator<SettingInfo>() {
        @Override
        public SettingInfo createFromParcel(Parcel source) {
            return new SettingInfo(source.readString(), source.readString());
        }

        @Override
        public SettingInfo[] newArray(int size) {
            return new SettingInfo[size];
        }
    };
}
