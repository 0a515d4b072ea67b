package listeners;

import filters.AssetFilter;

/** Hears the location picked in the location chooser. */
public interface LocationSelectedListener {
    void onLocationSelected(AssetFilter location);
}
