/*
 * Binds an asset's properties to rows inflated from list_item_asset_property, with a label view
 * over a value view. setItems replaces the adapter's own list and redraws every row. Later changes
 * to the list passed in don't show.
 */
package propertiesadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;

import java.util.ArrayList;
import java.util.List;

import model.AssetOverview;

/** The rows of an asset's overview: each property's label above its value. */
public class AssetPropertiesAdapter extends RecyclerView.Adapter<AssetPropertiesAdapter.PropertyViewHolder> {
    private final LayoutInflater inflater;
    private final List<AssetOverview.Property> items = new ArrayList<>();

    public AssetPropertiesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * properties must be non-null, because ArrayList.addAll throws on null.
     */
    public void setItems(List<AssetOverview.Property> properties) {
        items.clear();
        items.addAll(properties);
        // With no per-item diff, every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public PropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new PropertyViewHolder(inflater.inflate(R.layout.list_item_asset_property, parent, false));
    }

    @Override
    public void onBindViewHolder(PropertyViewHolder holder, int position) {
        holder.label.setText(items.get(position).getLabel());
        holder.value.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two text views once per row, so binding doesn't search the view tree again.
     */
    static class PropertyViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        PropertyViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_property_label);
            value = itemView.findViewById(R.id.tv_property_value);
        }
    }
}
