/*
 * Shows asset types by label and keeps the full list in all, apart from the rows shown. setItems
 * replaces both; the filter matches labels by case-insensitive substring, and publishResults swaps
 * the shown rows for the matches.
 */
package citype;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import formmodel.CIType;

/** The asset types to choose from, one row each by label; its filter keeps the types whose label holds the text. */
public class CITypeAdapter extends ArrayAdapter<CIType> {
    private final List<CIType> all = new ArrayList<>();

    public CITypeAdapter(Context context, List<CIType> items) {
        // A copy, since clear and addAll later change the adapter's own list.
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        all.addAll(items);
    }

    public void setItems(List items) {
        synchronized (all) {
            all.clear();
            all.addAll((List<CIType>) items);
        }
        clear();
        addAll(all);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Example: "  Server " becomes "server", matching "Linux Server"; null or blank
                // text gives "", so every type with a label matches.
                String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<CIType> matching = new ArrayList<>();
                // Locked because filtering runs off the main thread while setItems may change all.
                synchronized (all) {
                    for (CIType type : all) {
                        if (type.getLabel() != null && type.getLabel().toLowerCase(Locale.ROOT).contains(typed)) {
                            matching.add(type);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matching;
                results.count = matching.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                addAll((List<CIType>) results.values);
            }
        };
    }
}
