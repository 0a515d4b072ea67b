package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;

import event.PerformFilterEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The suggestions of a person token field: what the screen found for the text typed. Typing posts
 * a PerformFilterEvent with the field's identifier; the screen answers with setItems.
 */
public class ApproverAdapter extends ArrayAdapter<Object> implements Filterable {
    private final EventBus eventBus;
    private final String identifier;

    public ApproverAdapter(Context context, EventBus eventBus, String identifier, ArrayList<Object> items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        this.eventBus = eventBus;
        this.identifier = identifier;
    }

    public void setItems(List<?> items) {
        clear();
        addAll(items);
    }

    public void clearItems() {
        clear();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null) {
                    eventBus.post(new PerformFilterEvent(identifier, constraint.toString()));
                }
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }
}
