package translation;

/** The translation state of a ticket's text; no status means it can't be translated. */
public class FreddyTranslation {
    private final SearchQueryEvent status;

    public FreddyTranslation(SearchQueryEvent status) {
        this.status = status;
    }

    public SearchQueryEvent status() {
        return status;
    }
}
