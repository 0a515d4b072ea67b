package app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzax;

/**
 * How a client reaches an authenticator, parcelled as its plain name that
 * {@link TransportCreator} reads back through {@link #fromString}.
 */
public enum TransportType implements Parcelable {
    USB("usb"),
    NFC("nfc"),
    BLE("ble"),
    INTERNAL("internal"),
    HYBRID("hybrid");

    public static final Parcelable.Creator CREATOR = new TransportCreator();

    private final String value;

    TransportType(String value) {
        this.value = value;
    }

    /** The transport of that name; an unknown name throws zzax, the library's unsupported-value error. */
    public static TransportType fromString(String value) throws zzax {
        for (TransportType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new zzax("Transport " + value + " not supported");
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}
