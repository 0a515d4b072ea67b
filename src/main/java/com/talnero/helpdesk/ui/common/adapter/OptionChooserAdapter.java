/*
 * Shows AssetFilter options by name in the platform's one-line text row, reusing the load-more
 * adapter's item list and tap dispatch.
 */
package com.talnero.helpdesk.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import filters.AssetFilter;

/** The options of a chooser sheet, one row each by name; a tap reaches the sheet as its callback. */
public class OptionChooserAdapter extends FSBaseWithLoadMoreAdapter<AssetFilter> {
    /**
     * Rows inflate with this Context rather than the parent view's.
     */
    private final Context context;

    public OptionChooserAdapter(Context context, List<AssetFilter> items) {
        super(items);
        this.context = context;
    }

    /**
     * Same slot as setOnItemClickListener; a later call of either replaces the earlier listener.
     */
    public void setCallback(OnItemClickListener callback) {
        setOnItemClickListener(callback);
    }

    public void clearItems() {
        clear();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root view of simple_list_item_1 is a TextView, which is why binding casts itemView
        // directly.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).getName());
    }
}
