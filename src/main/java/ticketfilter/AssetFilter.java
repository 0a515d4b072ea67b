package ticketfilter;

/** A ticket view to open Home's tickets on: filters.AssetFilter under the name the dashboard widget imports (it has no count). */
public class AssetFilter extends filters.AssetFilter {
    public AssetFilter(String name, String id, int count) {
        super(name, id);
    }
}
