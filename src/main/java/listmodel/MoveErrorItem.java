package listmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** Tickets a move left behind for one reason, with that reason's text. */
public class MoveErrorItem implements Parcelable {
    private final String message;
    private final List<?> tickets;

    public MoveErrorItem(String message, List<?> tickets) {
        this.message = message;
        this.tickets = tickets;
    }

    public String getMessage() {
        return message;
    }

    public List<?> getTickets() {
        return tickets;
    }

    /** The reason and its tickets ride in the intent of the list of tickets a move left behind. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeList(tickets);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MoveErrorItem> CREATOR = new Creator<MoveErrorItem>() {
        @Override
        public MoveErrorItem createFromParcel(Parcel source) {
            String message = source.readString();
            List<Object> tickets = new ArrayList<>();
            source.readList(tickets, MoveErrorItem.class.getClassLoader());
            return new MoveErrorItem(message, tickets);
        }

        @Override
        public MoveErrorItem[] newArray(int size) {
            return new MoveErrorItem[size];
        }
    };
}
