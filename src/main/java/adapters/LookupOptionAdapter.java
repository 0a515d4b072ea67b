package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import filter.AssetFilter;

/**
 * Suggestions of a lookup field that are searched on the server: as ApproverAdapter, with the
 * found choices kept as the options the field's token input takes, each shown by its label.
 */
public class LookupOptionAdapter extends ApproverAdapter {

    public LookupOptionAdapter(Context context, ro.c_2 eventBus, String identifier, List<Object> items) {
        super(context, eventBus, identifier, items);
    }

    @Override
    public void setItems(List items) {
        List<Object> options = new ArrayList<>();
        for (Object item : items) {
            options.add(item instanceof filters.AssetFilter
                    ? new AssetFilter(((filters.AssetFilter) item).getName(), ((filters.AssetFilter) item).getId()) : item);
        }
        super.setItems(options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Object item = getItem(position);
        if (item instanceof AssetFilter) {
            row.setText(((AssetFilter) item).getLabel());
        }
        return row;
    }
}
