package listener;

import filter.AssetFilter;
import optionchooser.OptionSelectedListener;

/** Told of the option picked in an option chooser (the settings screen's choosers). */
public interface OptionListener extends OptionSelectedListener<AssetFilter> {
}
