package translation;

/** Where the translation of a text stands: it can be translated, or it is shown translated. */
public abstract class SearchQueryEvent {
    private SearchQueryEvent() {
    }

    public static final class Translatable extends SearchQueryEvent {
    }

    public static final class Translated extends SearchQueryEvent {
        private final String text;

        public Translated(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
