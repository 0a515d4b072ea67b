/*
 * Keeps two string resource ids from the app's R class in constants that a static initialiser sets
 * once.
 */
package resources;

import com.talnero.helpdesk.R;

public abstract class ResourceIds {
    public static final int TITLE_RES_ID, MESSAGE_RES_ID;

    static {
        // string resource ids
        TITLE_RES_ID = R.string.ticket_scenario_title;
        MESSAGE_RES_ID = R.string.ticket_failed_required_fields;
    }
}
