package duedate;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.ZonedDateTime;

/** A due date the due date sheet offers: which choice it is and the moment it stands for (none yet for a custom one). */
public class PredefinedDueDate implements Parcelable {
    /** The choices, in the order the sheet lists them. */
    public enum Option {
        TODAY,
        TOMORROW,
        THIS_WEEK,
        NEXT_WEEK,
        CUSTOM
    }

    private final Option option;
    private final ZonedDateTime date;

    public PredefinedDueDate(Option option, ZonedDateTime date) {
        this.option = option;
        this.date = date;
    }

    protected PredefinedDueDate(Parcel in) {
        option = Option.valueOf(in.readString());
        String moment = in.readString();
        date = moment == null ? null : ZonedDateTime.parse(moment);
    }

    public Option getOption() {
        return option;
    }

    public ZonedDateTime getDate() {
        return date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(option.name());
        dest.writeString(date == null ? null : date.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PredefinedDueDate> CREATOR = new Creator<PredefinedDueDate>() {
        @Override
        public PredefinedDueDate createFromParcel(Parcel source) {
            return new PredefinedDueDate(source);
        }

        @Override
        public PredefinedDueDate[] newArray(int size) {
            return new PredefinedDueDate[size];
        }
    };
}
