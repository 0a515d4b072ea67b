/*
 * A second subclass of the same shape: its own CREATOR rebuilds this type from a parcel, reading
 * the workspace id first and the id list second through readIds, as the parent's writeToParcel
 * wrote them.
 */
package templates;

import android.os.Parcel;

import java.util.List;

/** The user's form templates (template.AccessibleTemplates) under the name these screens import. */
public class AccessibleTemplates extends template.AccessibleTemplates {
    public AccessibleTemplates(String workspaceId, List<String> templateIds) {
        super(workspaceId, templateIds);
    }

    public static final Creator<AccessibleTemplates> CREATOR = new Creator<AccessibleTemplates>() {
        @Override
        public AccessibleTemplates createFromParcel(Parcel in) {
            return new AccessibleTemplates(in.readString(), readIds(in));
        }

        @Override
        public AccessibleTemplates[] newArray(int size) {
            return new AccessibleTemplates[size];
        }
    };
}
