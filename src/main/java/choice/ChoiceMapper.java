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

    /** The option with the given value, or null. */
    public static filter.AssetFilter findByValue(List<? extends filter.AssetFilter> options, String value) {
        int index = choicelookup.ChoiceMapper.indexOfValue(options, value);
        return index < 0 ? null : options.get(index);
    }
}
