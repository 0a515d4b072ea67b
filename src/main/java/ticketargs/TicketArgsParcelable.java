/*
 * Wraps an ApprovalTypeOption and an edit flag for an intent. The parcel holds the option and then
 * the flag as an int; the Parcel constructor reads them in that same order, and the creator calls
 * it.
 */
package ticketargs;

import android.os.Parcel;
import android.os.Parcelable;

import approval.ApprovalTypeOption;

/** The ticket create or edit screen's arguments in an intent: the ticket's details and the mode. */
public class TicketArgsParcelable implements Parcelable {
    private final ApprovalTypeOption approvalTypeOption;
    private final boolean editMode;

    public TicketArgsParcelable(ApprovalTypeOption approvalTypeOption, boolean editMode) {
        this.approvalTypeOption = approvalTypeOption;
        this.editMode = editMode;
    }

    protected TicketArgsParcelable(Parcel in) {
        // The option's class loader lets readParcelable find its creator; a null option written by
        // writeParcelable reads back as null.
        approvalTypeOption = in.readParcelable(ApprovalTypeOption.class.getClassLoader());
        // Only 1 reads as edit mode; 0, or any other int, gives false.
        editMode = in.readInt() == 1;
    }

    public ApprovalTypeOption getApprovalTypeOption() {
        return approvalTypeOption;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(approvalTypeOption, flags);
        dest.writeInt(editMode ? 1 : 0);
    }

    public static final Creator<TicketArgsParcelable> CREATOR = new Creator<TicketArgsParcelable>() {
        @Override
        public TicketArgsParcelable createFromParcel(Parcel source) {
            return new TicketArgsParcelable(source);
        }

        @Override
        public TicketArgsParcelable[] newArray(int size) {
            return new TicketArgsParcelable[size];
        }
    };
}
