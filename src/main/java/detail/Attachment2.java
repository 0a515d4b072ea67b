package detail;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The arguments of a requested item's detail screen: where the item comes from (a requested item
 * of the ticket, kept as a parcelable or serializable value) and the ticket's id. The screen keeps
 * them in its arguments under "KEY_ARGS".
 */
public class Attachment2 implements Parcelable {
    private final Object source;
    private final long ticketId;

    public Attachment2(Object source, long ticketId) {
        this.source = source;
        this.ticketId = ticketId;
    }

    public Object getSource() {
        return source;
    }

    public long getTicketId() {
        return ticketId;
    }

    public static Attachment2 fromBundle(Bundle bundle) {
        return bundle.getParcelable("KEY_ARGS");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(source);
        dest.writeLong(ticketId);
    }

    public static final Creator<Attachment2> CREATOR = new Creator<Attachment2>() {
        @Override
        public Attachment2 createFromParcel(Parcel in) {
            return new Attachment2(in.readValue(Attachment2.class.getClassLoader()), in.readLong());
        }

        @Override
        public Attachment2[] newArray(int size) {
            return new Attachment2[size];
        }
    };
}
