/*
 * Scans the form's fields for those named fieldName and turns each of their choices into an
 * option; no match gives an empty list.
 */
package formoption;

import filtermodel.AssetFilter;

import talnero.features.ticket.data.model.TicketAgentFormField;

import java.util.ArrayList;
import java.util.List;

/** The choices of one property of the agent's ticket form, as picker options. */
public final class FormOptionFilter {
    private FormOptionFilter() {
    }

    public static List<AssetFilter> optionsFor(List<?> formFields, String fieldName) {
        List<AssetFilter> options = new ArrayList<>();
        for (Object field : formFields) {
            // Every element must be a TicketAgentFormField; any other type throws
            // ClassCastException.
            TicketAgentFormField formField = (TicketAgentFormField) field;
            // There is no break, so if several fields share the name, all their choices are
            // appended in list order.
            if (formField.getName().equals(fieldName)) {
                for (TicketAgentFormField.Choice choice : formField.getChoices()) {
                    options.add(new AssetFilter(choice.getValue(), choice.getId()));
                }
            }
        }
        return options;
    }
}
