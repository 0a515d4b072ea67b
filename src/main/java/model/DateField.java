package model;

/** A date field of a request form. */
public class DateField {
    /** Which date of the form a picker sets. */
    public enum Kind {
        START,
        END
    }
}
