/*
 * Shows a list of asset names, one plain padded text row each, from the list it was built with.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** One row an associated asset: its name. */
public class AssetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> assets;

    public AssetsAdapter(List<String> assets) {
        // The caller's list is held, not copied, so changes to it appear once the owner notifies
        // the adapter.
        this.assets = assets;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // The padding is in pixels, 24 on every side.
        text.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(assets.get(position));
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }
}
