package choice;

import filtermodel.AssetFilter;

import talnero.libraries.ticket.lib.data.model.support.form.TicketFieldProperty;

import java.util.ArrayList;
import java.util.List;

/** A form property's choices as picker options: the choice's text, standing for its id. */
public final class ChoiceMapper {
    private ChoiceMapper() {
    }

    public static List<AssetFilter> toFilterItems(List<TicketFieldProperty.Choice> choices) {
        List<AssetFilter> items = new ArrayList<>();
        if (choices != null) {
            for (TicketFieldProperty.Choice choice : choices) {
                items.add(new AssetFilter(choice.getValue(), choice.getId()));
            }
        }
        return items;
    }

    /** The option whose value is the given one, or null when none is. */
    public static filter.AssetFilter findByValue(List<? extends filter.AssetFilter> options, String value) {
        for (filter.AssetFilter option : options) {
            if (value != null && value.equals(option.getValue())) {
                return option;
            }
        }
        return null;
    }
}
