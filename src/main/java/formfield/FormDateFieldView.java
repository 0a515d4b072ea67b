package formfield;

/** A date field of a form; with a time part or the date alone. */
public interface FormDateFieldView {
    boolean hasTime();
}
