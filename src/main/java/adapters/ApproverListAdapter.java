package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of a token field (people or options), shown by their text; the field checks added
 * tokens against these items when it is restricted to suggestions.
 */
public class ApproverListAdapter extends ArrayAdapter<Object> {
    private final List<Object> items;

    public ApproverListAdapter(Context context, List<Object> items) {
        this(context, new ArrayList<>(items), true);
    }

    private ApproverListAdapter(Context context, ArrayList<Object> items, boolean copied) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        this.items = items;
    }

    public List<Object> getItems() {
        return new ArrayList<>(items);
    }
}
