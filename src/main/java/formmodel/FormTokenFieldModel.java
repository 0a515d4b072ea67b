package formmodel;

import java.util.List;

/**
 * A field holding a list of picked objects (people, options) shown as tokens. When restricted to
 * suggestions, only what the suggestions offered may be added.
 */
public class FormTokenFieldModel extends FormFieldModel {
    private List selectedObjects;
    private boolean restrictedToSuggestions;
    private int tokenLimit = -1;

    public FormTokenFieldModel(String id, String name, String label, String type,
                               boolean required, boolean editable, List selectedObjects) {
        super(id, name, label, null, type, required, editable);
        this.selectedObjects = selectedObjects;
    }

    public List getSelectedObjects() { return selectedObjects; }
    public void setSelectedObjects(List selectedObjects) { this.selectedObjects = selectedObjects; }
    public boolean isRestrictedToSuggestions() { return restrictedToSuggestions; }
    public void setRestrictedToSuggestions(boolean restricted) { this.restrictedToSuggestions = restricted; }
    /** -1 for no limit. */
    public int getTokenLimit() { return tokenLimit; }
    public void setTokenLimit(int tokenLimit) { this.tokenLimit = tokenLimit; }
}
