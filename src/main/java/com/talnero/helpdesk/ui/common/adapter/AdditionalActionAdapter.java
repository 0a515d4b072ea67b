package com.talnero.helpdesk.ui.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.R;

import java.util.List;

import talnero.libraries.common.business.data.model.AdditionalAction;

/**
 * The further actions a form offers beside its fields ("Add Time", "Tasks", ...), one row each by
 * name; a tap on a row reaches the screen's item click listener.
 */
public class AdditionalActionAdapter extends FSBaseWithLoadMoreAdapter<Object> {

    public AdditionalActionAdapter(List<Object> items) {
        super(items);
    }

    public void addAll(List<?> actions) {
        addItems((List<Object>) actions);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additional_action, parent, false);
        return new BaseViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Object item = getItem(position);
        ((TextView) holder.itemView).setText(item instanceof AdditionalAction ? ((AdditionalAction) item).getActionName() : String.valueOf(item));
    }
}
