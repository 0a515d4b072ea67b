package formmodel;

import java.util.ArrayList;
import java.util.List;

import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;

/**
 * One field of a form (ticket, change, task, asset, time entry): what the server's form says about
 * it (name, label, type, whether it is required, editable, hidden, a custom field) and the value
 * the user gives it. The field views render one each; the presenters read the values back.
 * Values are strings; a choice field holds the chosen option's value.
 */
public class FormFieldModel {
    private String id;
    private String name;
    private String label;
    private String value;
    private String type;
    private boolean required;
    private boolean editable = true;
    private boolean hidden;
    private boolean custom;
    private boolean valid = true;
    private Throwable error;
    private String hint;
    private int position;
    private String sectionId;
    private String parentValue;

    public FormFieldModel(String id, String name, String label, String value, String type,
                          boolean required, boolean editable) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.value = value;
        this.type = type;
        this.required = required;
        this.editable = editable;
    }

    public String getId() { return id; }
    public String getFieldId() { return id; }
    public String getName() { return name; }
    public String getFieldName() { return name; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    /** A choice field's value is the id of the choice picked. */
    public String getSelectedId() { return value; }
    public void setSelectedId(String selectedId) { this.value = selectedId; }
    /** A checkbox's value is kept as the string "true" or "false". */
    public void setBooleanValue(boolean value) { this.value = Boolean.toString(value); }
    public String getType() { return type; }
    public String getFieldType() { return type; }
    public boolean isRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }
    public boolean isEditable() { return editable; }
    public boolean isEnabled() { return editable; }
    public boolean isDisabled() { return !editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public void setEnabled(boolean enabled) { this.editable = enabled; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    /** Whether the field is one of the helpdesk's custom fields (sent under custom_fields). */
    public boolean isCustom() { return custom; }
    public boolean getFieldAttribute() { return custom; }
    public void setCustom(boolean custom) { this.custom = custom; }
    public boolean isValid() { return valid; }
    public void setValid(boolean valid) { this.valid = valid; }
    /** Why the value is not valid (a RequiredFieldError for a required field left empty), or null. */
    public Throwable getError() { return error; }
    public void setError(Throwable error) { this.error = error; }
    public String getHint() { return hint; }
    public String getHelpText() { return hint; }
    /** The field's description under the name the maintenance window field reads: its help text. */
    public String getDescription() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getSectionId() { return sectionId; }
    public void setSectionId(String sectionId) { this.sectionId = sectionId; }
    public String getParentValue() { return parentValue; }
    public void setParentValue(String parentValue) { this.parentValue = parentValue; }

    /** The chosen values of a field that takes several (null for a single-valued field). */
    private List values;
    public List getValues() { return values; }
    public void setValues(List values) { this.values = values; }

    /** The name and value pairs this field sends with a create or update request. */
    public List<FormFieldDomainModel> toDomainModels() {
        List<FormFieldDomainModel> models = new ArrayList<>();
        models.add(new FormFieldDomainModel(name, getValue(), custom));
        return models;
    }
}
