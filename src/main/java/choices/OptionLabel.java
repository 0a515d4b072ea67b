package choices;

import java.io.Serializable;

/** How a choice is labelled. */
public abstract class OptionLabel implements Serializable {

    public abstract String getText();

    /** A plain text label. */
    public static final class Text extends OptionLabel {
        private final String text;

        public Text(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
