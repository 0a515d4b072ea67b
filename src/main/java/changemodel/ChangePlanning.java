package changemodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The planning of a change: its plans in order. The planning screen takes and gives it back in an intent. */
public class ChangePlanning implements Parcelable {
    private final List<ChangePlanItem> plans;

    public ChangePlanning(List<ChangePlanItem> plans) {
        this.plans = plans;
    }

    public List<ChangePlanItem> getPlans() {
        return plans;
    }

    /** The names of the plans that can't be edited: the planning as the change form hands it over marks none. */
    public java.util.HashSet<String> getReadOnlyPlanNames() {
        return new java.util.HashSet<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(plans);
    }

    protected static List<ChangePlanItem> readPlans(Parcel in) {
        List<ChangePlanItem> plans = new ArrayList<>();
        in.readTypedList(plans, ChangePlanItem.CREATOR);
        return plans;
    }

    public static final Creator<ChangePlanning> CREATOR = new Creator<ChangePlanning>() {
        @Override
        public ChangePlanning createFromParcel(Parcel in) {
            return new ChangePlanning(readPlans(in));
        }

        @Override
        public ChangePlanning[] newArray(int size) {
            return new ChangePlanning[size];
        }
    };
}
