package loginmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a sign-in starts with when it does not start empty: the helpdesk domain and the user name
 * (for one, when another account is added, or a signed-out account signs in again).
 */
public class LoginInfo implements Parcelable {
    private final String domain;
    private final String userName;

    public LoginInfo(String domain, String userName) {
        this.domain = domain;
        this.userName = userName;
    }

    protected LoginInfo(Parcel in) {
        domain = in.readString();
        userName = in.readString();
    }

    public String getDomain() {
        return domain;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(domain);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
