/*
 * Gives model classes the ticket type string resource ids as static fields of one class; the
 * private constructor keeps the class from being built.
 */
package strings;

import com.talnero.helpdesk.R;

/** The string resources that model classes name for their display text. */
public final class StringResources {
    /**
     * Each field takes the R.string id of the same name.
     */
    public static final int ticket_type_incident = R.string.ticket_type_incident;
    public static final int ticket_type_service_request = R.string.ticket_type_service_request;
    public static final int ticket_type_case = R.string.ticket_type_case;
    public static final int ticket_type_query = R.string.ticket_type_query;
    public static final int ticket_type_issue = R.string.ticket_type_issue;
    public static final int ticket_type_request = R.string.ticket_type_request;

    private StringResources() {
    }
}
