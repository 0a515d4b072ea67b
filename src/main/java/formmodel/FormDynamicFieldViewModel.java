/*
 * Pairs an option field's choices with a map of the fields each choice value shows; the map is
 * kept as passed, not copied, so later edits by whoever built it show here.
 */
package formmodel;

import java.util.List;
import java.util.Map;

/**
 * A choice whose chosen value brings in its own section of fields (the section fields of each
 * choice value).
 */
public class FormDynamicFieldViewModel extends FormOptionFieldViewModel implements formfield.FormFieldView {
    private Map<String, List<FormFieldModel>> sectionFields;

    public FormDynamicFieldViewModel(String id, String name, String label, String value, String type,
                                     boolean required, boolean editable, List options,
                                     Map<String, List<FormFieldModel>> sectionFields) {
        super(id, name, label, value, type, required, editable, options);
        this.sectionFields = sectionFields;
    }

    public Map<String, List<FormFieldModel>> getSectionFields() { return sectionFields; }
    /**
     * The same map as getSectionFields, under a second name.
     */
    public Map<String, List<FormFieldModel>> getDependentFields() { return sectionFields; }
    public void setSectionFields(Map<String, List<FormFieldModel>> sectionFields) { this.sectionFields = sectionFields; }
}
