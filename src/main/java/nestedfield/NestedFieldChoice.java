package nestedfield;

import java.util.List;

/** One choice of a nested (dependent) field, with the choices of the next level under it. */
public class NestedFieldChoice {
    private final String label;
    private final String value;
    private final List<NestedFieldChoice> children;

    public NestedFieldChoice(String label, String value, List<NestedFieldChoice> children) {
        this.label = label;
        this.value = value;
        this.children = children;
    }

    public String getLabel() { return label; }
    public String getValue() { return value; }
    public List<NestedFieldChoice> getChildren() { return children; }
}
