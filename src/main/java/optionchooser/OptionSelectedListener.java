package optionchooser;

import filter.AssetFilter;

/** Hears which option was picked in the option chooser. */
public interface OptionSelectedListener<T extends AssetFilter> {
    void onOptionSelected(T option);
}
