package formmodel;

import java.util.List;

import formfield.FormDropdownFieldModel;

/** A drop-down field of the change form, under the name the change form checks for. */
public class DropdownFieldModel extends FormDropdownFieldModel {
    public DropdownFieldModel(String id, String name, String label, String value, String type,
                              boolean required, boolean editable, List options) {
        super(id, name, label, value, type, required, editable, options);
    }
}
