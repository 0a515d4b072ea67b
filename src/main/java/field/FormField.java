package field;

/** What the ticket detail page hands to the reply and note editor to open it. */
public interface FormField {
}
