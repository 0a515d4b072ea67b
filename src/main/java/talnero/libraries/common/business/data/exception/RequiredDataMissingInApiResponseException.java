package talnero.libraries.common.business.data.exception;

/** An API answer lacked a value that the app cannot do without. */
public class RequiredDataMissingInApiResponseException extends Exception {
    public RequiredDataMissingInApiResponseException(String message) {
        super(message);
    }
}
