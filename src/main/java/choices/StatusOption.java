/*
 * An immutable value with its label and an untyped extra; all fields are final and set only in the
 * constructor.
 */
package choices;

import java.io.Serializable;

/** A status the reply or note can set on the ticket. */
public class StatusOption implements Serializable {
    private final String value;
    private final OptionLabel label;
    private final Object extra;

    public StatusOption(String value, OptionLabel label, Object extra) {
        this.value = value;
        this.label = label;
        this.extra = extra;
    }

    public String getValue() {
        return value;
    }

    public OptionLabel getLabel() {
        return label;
    }

    public Object getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // Lists that show items by toString show the label text.
        return label.getText();
    }
}
