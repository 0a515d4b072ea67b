/*
 * Carries a workspace id and a list of template ids between screens as a Parcelable. writeToParcel
 * stores the workspace id and then the list, and each creator reads them back in that order;
 * readIds is protected and static so the subclasses of the same name can build their own creators
 * from it.
 */
package template;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The form templates the user may use for a new record, by id, with the workspace they were
 * fetched for. The template choosers take it in their arguments.
 */
public class AccessibleTemplates implements Parcelable {
    private final String workspaceId;
    private final List<String> templateIds;

    public AccessibleTemplates(String workspaceId, List<String> templateIds) {
        this.workspaceId = workspaceId;
        this.templateIds = templateIds;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public List<String> getTemplateIds() {
        return templateIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workspaceId);
        dest.writeStringList(templateIds);
    }

    protected static List<String> readIds(Parcel in) {
        List<String> ids = new ArrayList<>();
        // readStringList fills the list made just above, so a restored object holds a new
        // ArrayList.
        in.readStringList(ids);
        return ids;
    }

    public static final Creator<AccessibleTemplates> CREATOR = new Creator<AccessibleTemplates>() {
        @Override
        public AccessibleTemplates createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the string is read before the list,
            // matching the write order.
            return new AccessibleTemplates(in.readString(), readIds(in));
        }

        @Override
        public AccessibleTemplates[] newArray(int size) {
            return new AccessibleTemplates[size];
        }
    };
}
