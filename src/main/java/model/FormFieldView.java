package model;

/** A field of the ticket's form as the page shows it. */
public interface FormFieldView {
}
