package nestedfield;

/** One level of a nested field (category, sub-category, item): its name, label and value. */
public class NestedFieldLevel {
    private final String name;
    private final String label;
    private String value;
    private boolean visible;

    public NestedFieldLevel(String name, String label, String value) {
        this.name = name;
        this.label = label;
        this.value = value;
    }

    public String getName() { return name; }
    public String getLabel() { return label; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
