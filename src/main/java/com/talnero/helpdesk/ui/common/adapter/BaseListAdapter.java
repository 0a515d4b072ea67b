package com.talnero.helpdesk.ui.common.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items, one row each; the subclass creates and binds the rows' holders.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {

    /** The view type of an item row. */
    public static final int VIEW_TYPE_ITEM = 1;

    protected List<T> items;

    public BaseListAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /** The item at the position, or null when there is none. */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void addItems(List<T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Holder of a row; it keeps the adapter that made it. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        protected final BaseListAdapter<?> adapter;

        public BaseViewHolder(@NonNull View itemView, BaseListAdapter<?> adapter) {
            super(itemView);
            this.adapter = adapter;
        }
    }

    /** Holder of an item row, which binds one item. */
    public abstract static class BaselistItemVH<T> extends BaseViewHolder {

        public BaselistItemVH(@NonNull View itemView, BaseListAdapter<?> adapter) {
            super(itemView, adapter);
        }

        public abstract void bind(T item);
    }
}
