package choice;

/** A picked choice of a form's asset field, as filter.AssetFilter under the name the ticket form reads. */
public class AssetFilter extends filter.AssetFilter {
    public AssetFilter(String name, String id) {
        super(name, id);
    }
}
