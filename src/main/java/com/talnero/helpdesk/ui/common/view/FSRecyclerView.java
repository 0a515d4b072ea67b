/*
 * setAdapter moves a single observer from the old adapter to the new one. The observer and
 * setEmptyView both call updateEmptyView, which shows the empty view when no adapter is set or the
 * item count is zero. The empty view can be set before or after the adapter, and either order
 * takes effect at once.
 */
package com.talnero.helpdesk.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view while its adapter has no items and hides it otherwise.
 */
public class FSRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Handles only inserts, removes and full changes, the events that can change the item count;
     * item changes and moves keep it the same.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public FSRecyclerView(Context context) {
        super(context);
    }

    public FSRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FSRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // Unregistered first, so the old adapter no longer toggles this view's empty view.
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            // Nothing to toggle until setEmptyView is called.
            return;
        }
        Adapter adapter = getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
