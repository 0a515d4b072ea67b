package validation;

/** The error of a required form field left empty. */
public class RequiredFieldError extends Exception {
    public RequiredFieldError() {
        super("The field is required");
    }
}
