package formfield;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import formmodel.FormFieldModel;

/** A drop-down whose chosen option brings its own fields (by option value). */
public class NestedFormField extends FormFieldModel {
    private final Map<String, List<FormFieldModel>> dynamicFields = new LinkedHashMap<>();

    public NestedFormField(String id, String name, String label, String value, String type, boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }

    public Map<String, List<FormFieldModel>> getDynamicFields() {
        return dynamicFields;
    }
}
