package changedetail;

import android.os.Parcel;

import changemodel.ChangePlanItem;

import java.util.List;

/** A change's planning (changemodel.ChangePlanning, as the edit form takes it) under the name these screens import. */
public class ChangePlanning extends planning.ChangePlanning {
    public ChangePlanning(List<ChangePlanItem> plans) {
        super(plans);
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
