/*
 * Shows a fixed three-row detail of one RequestedItem as padded, full-width TextViews: the name,
 * the quantity and the stage, each through its own format string. The item is set once in the
 * constructor, so showing a different item takes a new adapter.
 */
package com.talnero.helpdesk.ui.user.ticket.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;

import image.ImageLoader;

import model.RequestedItem;

import ro.c_2;

/** The rows of a requested item's detail sheet: the item's name, its quantity and its stage. */
public class TicketRequestedItemDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ImageLoader imageLoader;
    private final RequestedItem requestedItem;
    private final c_2 eventBus;

    public TicketRequestedItemDetailAdapter(ImageLoader imageLoader, RequestedItem requestedItem, c_2 eventBus) {
        this.imageLoader = imageLoader;
        this.requestedItem = requestedItem;
        this.eventBus = eventBus;
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows, whatever the item holds.
        return 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView row = new TextView(context);
        // 16 dp in pixels at the sides, and half of that at top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        Context context = row.getContext();
        // Position 0 is the name, 1 the quantity, and every other position the stage.
        if (position == 0) {
            row.setText(context.getString(R.string.overview_requested_item_name, requestedItem.getName()));
        } else if (position == 1) {
            row.setText(context.getString(R.string.overview_requested_item_quantity, requestedItem.getQuantity()));
        } else {
            row.setText(context.getString(R.string.overview_requested_item_stage, requestedItem.getStage()));
        }
    }
}
