package model;

/** An option of a list the user picks from: its label, its value and whether it is picked. */
public class SelectableOption {
    private final String label;
    private final String value;
    private boolean selected;

    public SelectableOption(String label, String value, boolean selected) {
        this.label = label;
        this.value = value;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
