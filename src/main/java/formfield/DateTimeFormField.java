/*
 * Holds a date field model whose timeEnabled flag, set once in the constructor, says whether the
 * field also takes a time.
 */
package formfield;

import formmodel.FormFieldModel;

/** A date field, with or without its time. */
public class DateTimeFormField extends FormFieldModel {
    private final boolean timeEnabled;

    public DateTimeFormField(String id, String name, String label, String value, String type, boolean required, boolean editable,
                             boolean timeEnabled) {
        super(id, name, label, value, type, required, editable);
        this.timeEnabled = timeEnabled;
    }

    public boolean isTimeEnabled() {
        return timeEnabled;
    }
}
