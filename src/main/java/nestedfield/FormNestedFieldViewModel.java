/*
 * Holds a nested field's levels and its full tree of choices, plus optional allowed and hidden
 * lists that are set after construction. The field's own value starts as the first level's value.
 */
package nestedfield;

import java.util.List;

import formmodel.FormFieldModel;

/**
 * A nested field: up to three dependent levels, each choosing among the children of the choice
 * above. Business rules may narrow the choices (allowed) or hide some.
 */
public class FormNestedFieldViewModel extends FormFieldModel {
    private final List<NestedFieldLevel> levels;
    private final List<NestedFieldChoice> choices;
    /**
     * Null until setAllowedChoices is called; nothing in this class fills it.
     */
    private List<NestedFieldChoice> allowedChoices;
    private List<NestedFieldChoice> hiddenChoices;

    public FormNestedFieldViewModel(String id, String name, String label, String type, boolean required,
                                    boolean editable, List<NestedFieldLevel> levels, List<NestedFieldChoice> choices) {
        // Passes null as the value to the parent, so no value is set when levels is null or empty.
        super(id, name, label, null, type, required, editable);
        this.levels = levels;
        this.choices = choices;
        if (levels != null && !levels.isEmpty()) {
            // Only the first level's value becomes the field's value. Later levels keep their
            // values on their own NestedFieldLevel objects, and nothing here copies them.
            setValue(levels.get(0).getValue());
        }
    }

    public List<NestedFieldLevel> getLevels() { return levels; }
    public List<NestedFieldChoice> getChoices() { return choices; }
    public List<NestedFieldChoice> getAllowedChoices() { return allowedChoices; }
    public void setAllowedChoices(List<NestedFieldChoice> allowedChoices) { this.allowedChoices = allowedChoices; }
    public List<NestedFieldChoice> getHiddenChoices() { return hiddenChoices; }
    public void setHiddenChoices(List<NestedFieldChoice> hiddenChoices) { this.hiddenChoices = hiddenChoices; }
}
