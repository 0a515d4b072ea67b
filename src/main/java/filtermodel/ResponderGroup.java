package filtermodel;

import java.util.List;

/** A titled group of agents offered when assigning a ticket. */
public class ResponderGroup {
    private final String title;
    private final List<AssetFilter> options;

    public ResponderGroup(String title, List<AssetFilter> options) {
        this.title = title;
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public List<AssetFilter> getOptions() {
        return options;
    }
}
