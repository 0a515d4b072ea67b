package adapters;

import android.content.Context;
import android.widget.Filter;

import java.util.List;

import events.PerformFilterEvent;

/**
 * Suggestions of a people input that are searched on the server: typing posts the text on the
 * event bus (as a PerformFilterEvent with the input's identifier, which is also the event
 * package's PerformFilterEvent) and the owner hands the found
 * people back through setItems.
 */
public class ApproverAdapter extends adapters.ApproverListAdapter {
    private final org.greenrobot.eventbus.EventBus eventBus;
    private final String identifier;

    public ApproverAdapter(Context context, org.greenrobot.eventbus.EventBus eventBus, String identifier, List<Object> items) {
        super(context, items);
        this.eventBus = eventBus;
        this.identifier = identifier;
    }

    public void setItems(List items) {
        setNotifyOnChange(false);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null && constraint.length() > 0) {
                    eventBus.post(new PerformFilterEvent(identifier, constraint.toString()));
                }
                // The found people arrive later through setItems; the shown list stays as it is.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };
    }
}
