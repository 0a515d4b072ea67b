/*
 * Carries one planning section of a change through its edit screen as a parcelable. The id and
 * title live in the ChangePlanItem superclass, while the editable description is held here, so
 * edits change only this copy. The section is parcelled as three strings and rebuilt through the
 * constructor.
 */
package models;

import android.os.Parcel;

import changemodel.ChangePlanItem;

/**
 * One planning section of a change as its edit screen carries it: the plan item (form id, title)
 * with the description being edited.
 */
public class ChangePlan extends ChangePlanItem {
    /**
     * Kept apart from the copy passed to super; getDescription and setDescription use only this
     * field.
     */
    private String description;

    public ChangePlan(String formId, String title, String description) {
        // The fourth argument is always false here and is not parcelled, so every rebuilt plan
        // gets false again.
        super(formId, title, description, false);
        this.description = description;
    }

    /**
     * The form id is the superclass id, and the title below is its name.
     */
    public String getFormId() {
        return getId();
    }

    public String getTitle() {
        return getName();
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name and description in that order; createFromParcel reads the three strings
        // back in the same order, so both must change together. The flags are not used.
        dest.writeString(getId());
        dest.writeString(getName());
        dest.writeString(description);
    }

    public static final Creator<ChangePlan> CREATOR = new Creator<ChangePlan>() {
        @Override
        public ChangePlan createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the reads match the write order: form id,
            // title, description.
            return new ChangePlan(in.readString(), in.readString(), in.readString());
        }

        @Override
        public ChangePlan[] newArray(int size) {
            return new ChangePlan[size];
        }
    };
}
