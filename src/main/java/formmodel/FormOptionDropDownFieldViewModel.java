package formmodel;

import java.util.List;

/** An option field shown as a drop-down that opens the option chooser. */
public class FormOptionDropDownFieldViewModel extends FormOptionFieldViewModel implements formfield.FormSelectorField {
    public FormOptionDropDownFieldViewModel(String id, String name, String label, String value, String type,
                                            boolean required, boolean editable, List options) {
        super(id, name, label, value, type, required, editable, options);
    }
}
