package choicelookup;

import java.util.List;

import nestedfield.NestedFieldChoice;
import filter.AssetFilter;

/** Lookups over the options of option fields and the choices of nested fields. */
public final class ChoiceMapper {
    private ChoiceMapper() {
    }

    /** Index of the option with the given value, or -1. */
    public static int indexOfValue(List<? extends AssetFilter> options, String value) {
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                AssetFilter option = options.get(i);
                if (option != null && (value == null ? option.getValue() == null : value.equals(option.getValue()))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The leading "choose one" entry of a list carries no value. */
    public static boolean isPlaceholderOption(AssetFilter option) {
        return option != null && (option.getValue() == null || option.getValue().isEmpty());
    }

    public static boolean isPlaceholderChoice(NestedFieldChoice choice) {
        return choice != null && (choice.getValue() == null || choice.getValue().isEmpty());
    }

    /** The children of the choice with the given value, or null when there is none. */
    public static List<NestedFieldChoice> getChildChoices(List<NestedFieldChoice> choices, String value) {
        if (choices != null && value != null) {
            for (NestedFieldChoice choice : choices) {
                if (choice != null && value.equals(choice.getValue())) {
                    return choice.getChildren();
                }
            }
        }
        return null;
    }
}
