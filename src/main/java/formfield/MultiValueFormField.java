package formfield;

import java.util.ArrayList;
import java.util.List;

import formmodel.FormFieldModel;

/** A form field whose value is picked among options (each an ApprovalTypeOption: a user, by email). */
public class MultiValueFormField extends FormFieldModel {
    private List selectedOptions = new ArrayList<>();

    public MultiValueFormField(String id, String name, String label, String value, String type, boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }

    public List getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(List selectedOptions) {
        this.selectedOptions = selectedOptions;
    }
}
