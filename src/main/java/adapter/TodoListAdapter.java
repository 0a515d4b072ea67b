/*
 * Shows to-do items in Android's two-line list row: the title on top, and below it the item's
 * module, with the completed status added for done items. setItems replaces the whole list and
 * clear empties it. Row taps go to the listener set by setItemClickListener, along with the
 * attached RecyclerView and the tapped position.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import listener.RecyclerItemClickListener;
import todo.TodoItem;

/** Rows of the to-do list: the item's title over what it is (ticket, change, task, to-do), and whether it is done. */
public class TodoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TodoItem> items = new ArrayList<>();
    private RecyclerItemClickListener itemClickListener;
    /**
     * Captured when the adapter is attached and handed to the click listener with each tap.
     */
    private RecyclerView recyclerView;

    @Inject
    public TodoListAdapter() {
    }

    public void setItems(List<TodoItem> todoItems) {
        items.clear();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // don't show; a null list throws.
        items.addAll(todoItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public TodoItem getItem(int position) {
        // Out-of-range positions, including NO_POSITION (-1), give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setItemClickListener(RecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) { };
        // The listener is set once per row view and the position is read at tap time; a row no
        // longer bound (NO_POSITION) or a missing listener means the tap is ignored.
        row.setOnClickListener(v -> {
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClicked(recyclerView, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TodoItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.isDone()
                ? item.getModule() + " · " + holder.itemView.getContext().getString(com.talnero.helpdesk.R.string.task_status_completed) : item.getModule());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
