package mappers;

import filters.AssetFilter;

/** Which lookup choices stand outside a field's id lists. */
public final class ChoiceMapper {
    private ChoiceMapper() {
    }

    /** A group title among the choices is shown whatever the field's included and excluded ids. */
    public static boolean isAlwaysShown(AssetFilter choice) {
        return choice.isHeader();
    }
}
