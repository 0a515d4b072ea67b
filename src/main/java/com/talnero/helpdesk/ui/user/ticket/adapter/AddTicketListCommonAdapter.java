/*
 * Adapter for a load-more list of tickets that can be picked. Picks are kept as row positions and
 * toggled by a click handler set on each row as it attaches to the window; the handler then calls
 * the listener. showLoading empties rows and picks, and addItems marks all results loaded before
 * adding. The total count is only stored for callers.
 */
package com.talnero.helpdesk.ui.user.ticket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import changemodel.ChangeItem;

/**
 * Rows of tickets to pick from: a tap on a row picks or unpicks it before the click listener
 * hears of it. A new load (showLoading) empties the list and the picks.
 */
public class AddTicketListCommonAdapter extends FSBaseWithLoadMoreAdapter<Object> {

    /**
     * Positions, not tickets: they stay valid only while the rows keep their order, which is why
     * showLoading clears both together.
     */
    private final List<Integer> selected = new ArrayList<>();
    private OnItemClickListener listener;
    private RecyclerView recyclerView;
    private int totalCount;

    public AddTicketListCommonAdapter(List<Object> items) {
        super(items);
    }

    public void showLoading() {
        items.clear();
        selected.clear();
        setLoadMoreState(LoadMoreState.LOADING);
        notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addItems(List newItems) {
        // Each add marks the state ALL_RESULTS_LOADED, whatever page it holds.
        setLoadMoreState(LoadMoreState.ALL_RESULTS_LOADED);
        super.addItems(newItems);
    }

    public void setCount(int count) {
        totalCount = count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** Positions of the picked rows, in the order they were picked. */
    public List<Integer> getSelectedItems() {
        // A copy, so callers cannot change the picks.
        return new ArrayList<>(selected);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        super.setOnItemClickListener(listener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept to pass to the listener on each click.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Set on attach, with the position read at click time, so it reflects where the row is now
        // rather than where it was bound.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION means the row is being removed or is not laid out yet, so the click is
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // remove(Integer) removes by value, not by index; if the position was not picked, it
            // is added. Example: picks [3], a tap on row 5 gives [3, 5], then a tap on row 3 gives
            // [5].
            if (!selected.remove(Integer.valueOf(position))) {
                selected.add(position);
            }
            // Rebinds the row so its checkbox follows the change.
            notifyItemChanged(position);
            if (listener != null) {
                listener.onItemClick(recyclerView, v, position);
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_to_associate, parent, false);
        return new BaseViewHolder(row, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Every item must be a ChangeItem, or the cast throws.
        ChangeItem ticket = (ChangeItem) getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.ticket_to_associate_subject)).setText(ticket.getSubject());
        ((TextView) holder.itemView.findViewById(R.id.ticket_to_associate_details)).setText("#" + ticket.getDisplayId());
        ((CheckBox) holder.itemView.findViewById(R.id.ticket_to_associate_picked)).setChecked(selected.contains(position));
    }
}
