package options;

import java.io.Serializable;

/** One choice of a picker: the label shown and the value it stands for. */
public class Option implements Serializable {
    private final String label;
    private final String value;

    public Option(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return label;
    }
}
