package callback;

import option.AssetFilter;
import optionchooser.OptionSelectedListener;

/**
 * A list screen whose rows can be filtered: the option picked in its filter chooser comes back as
 * onFilterSelected.
 */
public interface ListCallback extends OptionSelectedListener<AssetFilter> {

    void onFilterSelected(AssetFilter option);

    /** The chooser closed without a pick. */
    void onNoOp();

    @Override
    default void onOptionSelected(AssetFilter option) {
        onFilterSelected(option);
    }
}
