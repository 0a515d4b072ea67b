/*
 * Shows a list of ticket subjects, one plain text row per ChangeItem, kept in the adapter's own
 * list. setItems and clear replace the rows and redraw all of them. A tap goes to the listener
 * with the RecyclerView saved on attach and the row's current position, and getTicket turns that
 * position back into an item.
 */
package com.talnero.helpdesk.ui.user.todo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import change.ChangeItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import listener.RecyclerItemClickListener;

/**
 * The new tickets that nobody works on yet, under the to-do list. hasAnnouncements tells whether
 * the announcement banner shows above them, which the list leaves room for.
 */
public class UnassignedTicketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean hasAnnouncements;

    /**
     * The adapter owns this list: setItems copies the caller's items in, so later edits to the
     * caller's list don't reach the rows.
     */
    private final List<ChangeItem> tickets = new ArrayList<>();
    private RecyclerItemClickListener itemClickListener;
    private RecyclerView recyclerView;

    @Inject
    public UnassignedTicketListAdapter() {
    }

    public void setItems(List<ChangeItem> items) {
        tickets.clear();
        tickets.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        tickets.clear();
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions, such as NO_POSITION (-1) or the size itself, give null rather than
     * throwing.
     */
    public ChangeItem getTicket(int position) {
        return position >= 0 && position < tickets.size() ? tickets.get(position) : null;
    }

    public void setItemClickListener(RecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept so the click callback can hand the list to the listener; it is null until the
        // adapter is attached.
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass serves as the holder.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) { };
        row.setOnClickListener(v -> {
            // The position is read at tap time, not when the holder is made, because holders are
            // reused for other rows; a tap while the row has no position is ignored.
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClicked(recyclerView, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(tickets.get(position).getSubject());
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }
}
