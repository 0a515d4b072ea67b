package approval;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person offered or chosen in a picker (a requester, an approver, a watcher, the owner of an
 * asset): name, email, id and avatar. As an option its value is the email and its label the name.
 */
public class ApprovalTypeOption implements Parcelable {
    private final String name;
    private final String email;
    private final String id;
    private final String avatarUrl;

    public ApprovalTypeOption(String name, String email, String id, String avatarUrl) {
        this.name = name;
        this.email = email;
        this.id = id;
        this.avatarUrl = avatarUrl;
    }

    protected ApprovalTypeOption(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getValue() {
        return email;
    }

    public String getLabel() {
        return name;
    }

    /** The same person whatever list the option came from. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ApprovalTypeOption && java.util.Objects.equals(id, ((ApprovalTypeOption) o).id)
            && java.util.Objects.equals(email, ((ApprovalTypeOption) o).email);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, email);
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(id);
        dest.writeString(avatarUrl);
    }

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
