/*
 * Picks the watcher-type fields out of the ticket's form fields and returns them in the order
 * given.
 */
package usecases;

import Bl.w_2;

import java.util.ArrayList;
import java.util.List;

import talnero.features.ticket.data.model.TicketAgentFormField;

/** The ticket's properties that take watchers (agents), which the add-watchers screen offers. */
public class TicketFieldsUseCase {

    public w_2<List> execute(List fields) {
        return w_2.m(() -> {
            List watcherFields = new ArrayList();
            for (Object f : fields) {
                TicketAgentFormField field = (TicketAgentFormField) f;
                // The match is case-sensitive. "watchers" and "cc_watcher_ids" are picked,
                // "Watcher" is not, and responder_id must match exactly.
                if (field.getName().contains("watcher") || field.getName().equals("responder_id")) {
                    watcherFields.add(field);
                }
            }
            return watcherFields;
        });
    }
}
