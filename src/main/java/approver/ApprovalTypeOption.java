/*
 * Subclasses the shared person option without adding state. Unparcelling through this CREATOR
 * gives this subtype, reading the parent's four strings in the order the parent writes them.
 */
package approver;

import android.os.Parcel;

/** The picked person of approval.ApprovalTypeOption under the name these screens import. */
public class ApprovalTypeOption extends approval.ApprovalTypeOption {
    public ApprovalTypeOption(String name, String email, String id, String avatarUrl) {
        super(name, email, id, avatarUrl);
    }

    protected ApprovalTypeOption(Parcel in) {
        super(in);
    }

    /**
     * The inherited equals and hashCode use id and email, so it matches parent instances that have
     * the same values.
     */
    public static final Creator<ApprovalTypeOption> CREATOR = new Creator<ApprovalTypeOption>() {
        @Override
        public ApprovalTypeOption createFromParcel(Parcel source) {
            return new ApprovalTypeOption(source);
        }

        @Override
        public ApprovalTypeOption[] newArray(int size) {
            return new ApprovalTypeOption[size];
        }
    };
}
