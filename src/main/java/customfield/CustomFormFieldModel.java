package customfield;

import android.text.InputType;

import formmodel.FormTextFieldViewModel;

/** The time spent of a time entry, written as hours and minutes (hh:mm). */
public class CustomFormFieldModel extends FormTextFieldViewModel {
    public CustomFormFieldModel(String name, String label, String value, boolean required) {
        super(name, name, label, value, "time", required, true);
        setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
        setHint("hh:mm");
    }
}
