/*
 * Carries one ticket display id to a screen inside an Intent, as a Parcelable. writeToParcel
 * writes the id, and CREATOR rebuilds the object through the Parcel constructor, so both must read
 * and write the fields in the same order.
 */
package suggester;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** The ticket a suggested reply is asked for. */
public class FreddyResponseArgs implements Parcelable {
    private final String ticketDisplayId;

    public FreddyResponseArgs(String ticketDisplayId) {
        this.ticketDisplayId = ticketDisplayId;
    }

    /**
     * Reads the id the same way writeToParcel writes it, so a null id comes back as null.
     */
    protected FreddyResponseArgs(Parcel in) {
        ticketDisplayId = in.readString();
    }

    /** The arguments the suggester screen was opened with. */
    public static FreddyResponseArgs fromIntent(Intent intent) {
        // Returns null when the Intent has no extra under this key, so the sender must use the
        // same key.
        return intent.getParcelableExtra("KEY_FLUTTER_FREDDY_RESPONSE_SUGGESTER_ARGS");
    }

    public String getTicketDisplayId() {
        return ticketDisplayId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticketDisplayId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FreddyResponseArgs> CREATOR = new Creator<FreddyResponseArgs>() {
        @Override
        public FreddyResponseArgs createFromParcel(Parcel source) {
            return new FreddyResponseArgs(source);
        }

        @Override
        public FreddyResponseArgs[] newArray(int size) {
            return new FreddyResponseArgs[size];
        }
    };
}
