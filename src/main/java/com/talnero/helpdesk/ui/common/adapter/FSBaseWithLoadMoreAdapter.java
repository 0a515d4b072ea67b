package com.talnero.helpdesk.ui.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter of a screen that loads its items page by page: it keeps the load-more state that
 * the screen sets while a page loads, and hands row taps to the screen's listener.
 */
public abstract class FSBaseWithLoadMoreAdapter<T> extends BaseListAdapter<T> {

    public enum LoadMoreState {
        NONE,
        LOADING,
        CLICKABLE_LOAD_MORE,
        ALL_RESULTS_LOADED
    }

    /** Told of a tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    private LoadMoreState loadMoreState = LoadMoreState.NONE;

    private OnItemClickListener onItemClickListener;

    private RecyclerView recyclerView;

    public FSBaseWithLoadMoreAdapter(List<T> items) {
        super(items);
    }

    public LoadMoreState getLoadMoreState() {
        return loadMoreState;
    }

    public void setLoadMoreState(LoadMoreState loadMoreState) {
        this.loadMoreState = loadMoreState == null ? LoadMoreState.NONE : loadMoreState;
    }

    /** Text of the list's header for the given number of items; null when there is none. */
    public String getHeaderText(int itemCount) {
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /** Makes a tap on the holder's row reach the click listener with the row's position. */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(recyclerView, v, position);
            }
        });
    }
}
