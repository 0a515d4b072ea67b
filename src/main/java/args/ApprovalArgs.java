/*
 * Holds one status string that travels either as an intent extra, read by Parser, or as a parcel
 * holding only that string. The parcel is read back in the order it is written.
 */
package args;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** The arguments of the approvals screen: which approvals it lists, by their status. */
public class ApprovalArgs implements Parcelable {
    public static final String EXTRA_STATUS = "approval_status";
    public static final String STATUS_REQUESTED = "requested";

    private final String status;

    public ApprovalArgs(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /** Reads the arguments from the intent that ApprovalsIntentFactory made. */
    public static final class Parser {
        private Parser() {
        }

        /**
         * A missing extra falls back to requested, so an intent without the status still lists the
         * requested approvals.
         */
        public static ApprovalArgs parse(Intent intent) {
            String status = intent.getStringExtra(EXTRA_STATUS);
            return new ApprovalArgs(status != null ? status : STATUS_REQUESTED);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The status may be null when built directly, and writeString and readString carry that
        // null back unchanged.
        dest.writeString(status);
    }

    public static final Creator<ApprovalArgs> CREATOR = new Creator<ApprovalArgs>() {
        @Override
        public ApprovalArgs createFromParcel(Parcel source) {
            return new ApprovalArgs(source.readString());
        }

        @Override
        public ApprovalArgs[] newArray(int size) {
            return new ApprovalArgs[size];
        }
    };
}
