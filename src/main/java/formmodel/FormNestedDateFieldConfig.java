package formmodel;

import java.util.List;

import datasource.OptionFieldDataSource;
import validation.FormFieldValidator;

/**
 * The drop-down option field under the name the forms build it by: a nested field builds one per
 * level, a dynamic field one for its parent choice, and the workspace field is one.
 */
public class FormNestedDateFieldConfig extends FormOptionDropDownFieldViewModel implements formfield.FormNestedDateFieldConfig {
    public FormNestedDateFieldConfig(String id, String name, String label, String value, String type,
                                     boolean required, boolean editable, List options) {
        super(id, name, label, value, type, required, editable, options);
    }

    /** A level of a nested field: hidden with its parent, checked by the validator. */
    public FormNestedDateFieldConfig(String type, String name, String label, String value, String id,
                                     boolean required, boolean enabled, boolean hidden,
                                     FormFieldValidator validator, List options, String sectionId, String hint) {
        super(id, name, label, value, type, required, enabled, options);
        setHidden(hidden);
        setSectionId(sectionId);
        setHint(hint);
    }

    /** The parent choice of a dynamic field, at its place in the form. */
    public FormNestedDateFieldConfig(String id, String name, String label, String value, String type,
                                     boolean required, boolean editable, int position,
                                     OptionFieldDataSource dataSource, List options, String parentValue, String helpText) {
        super(id, name, label, value, type, required, editable, options);
        setPosition(position);
        setParentValue(parentValue);
        setHint(helpText);
    }

    /** The options under the name the task form's owner field reads them by. */
    public List getItems() {
        return getOptions();
    }

    public void setItems(List items) {
        setOptions(items);
    }

    public void setChoices(List choices) {
        setOptions(choices);
    }

    public void setSelectedValue(String value) {
        setValue(value);
    }
}
