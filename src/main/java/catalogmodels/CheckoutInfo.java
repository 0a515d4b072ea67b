/*
 * Carries a placed request's id and its display lines between screens as a Parcelable.
 * writeToParcel writes the id and then the lines, and CREATOR reads them back in that same order,
 * so the two must change together.
 */
package catalogmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** What a placed catalog request shows: the service request made, and each item with its quantity. */
public class CheckoutInfo implements Parcelable {
    private final long requestId;
    private final List<String> lines;

    public CheckoutInfo(long requestId, List<String> lines) {
        this.requestId = requestId;
        this.lines = lines;
    }

    public long getRequestId() {
        return requestId;
    }

    public List<String> getLines() {
        return lines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(requestId);
        dest.writeStringList(lines);
    }

    public static final Creator<CheckoutInfo> CREATOR = new Creator<CheckoutInfo>() {
        @Override
        public CheckoutInfo createFromParcel(Parcel source) {
            long id = source.readLong();
            List<String> lines = new ArrayList<>();
            // readStringList fills the list it is given, so a new empty ArrayList is passed in.
            source.readStringList(lines);
            return new CheckoutInfo(id, lines);
        }

        @Override
        public CheckoutInfo[] newArray(int size) {
            return new CheckoutInfo[size];
        }
    };
}
