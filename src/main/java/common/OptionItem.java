package common;

/** A choice of the ticket page's option sheets: its label and the value it sets. */
public class OptionItem extends filter.AssetFilter {
    public OptionItem(String label, String value) {
        super(label, value);
    }
}
