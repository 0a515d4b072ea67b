package formfield;

import filter.AssetFilter;

import formmodel.FormNestedDateFieldConfig;

import java.util.List;

/** A drop-down field whose options can be replaced, and picked by their label. */
public class FormDropdownFieldModel extends FormNestedDateFieldConfig {
    public FormDropdownFieldModel(String id, String name, String label, String value, String type,
                                  boolean required, boolean editable, List options) {
        super(id, name, label, value, type, required, editable, options);
    }

    public void setChoices(List choices) {
        setOptions(choices);
    }

    /** Chooses the option with the given label; no such option leaves the field empty. */
    public void setSelectedValue(String selectedLabel) {
        setValue(null);
        for (AssetFilter option : getOptions()) {
            if (option.getLabel() != null && option.getLabel().equals(selectedLabel)) {
                setValue(option.getValue());
            }
        }
    }
}
