package com.talnero.helpdesk.ui.user.asset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import asset.Asset;

import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Assets to pick from: each row shows the asset's name and type, checked while the row is
 * selected. The screen toggles a row's selection and reads the selected positions back.
 */
public class CIItemListAdapter extends FSBaseWithLoadMoreAdapter<Asset> {
    private final Context context;
    private final List<Integer> selectedItems = new ArrayList<>();

    public CIItemListAdapter(Context context, List<Asset> assets) {
        super(assets);
        this.context = context;
    }

    public void toggleSelection(int position) {
        if (!selectedItems.remove(Integer.valueOf(position))) {
            selectedItems.add(position);
        }
        notifyItemChanged(position);
    }

    /** The selected rows' positions, in the order they were picked. */
    public List<Integer> getSelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /** Takes a row out; the selection keeps pointing at the same assets. */
    public void removeItem(int position) {
        items.remove(position);
        selectedItems.remove(Integer.valueOf(position));
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i) > position) {
                selectedItems.set(i, selectedItems.get(i) - 1);
            }
        }
        notifyItemRemoved(position);
    }

    /** Rows to add, as the screens hand them over (a list of assets of any declared type). */
    @Override
    @SuppressWarnings("unchecked")
    public void addItems(List newItems) {
        super.addItems(newItems);
    }

    @Override
    public void clear() {
        selectedItems.clear();
        super.clear();
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseListAdapter.BaseViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false), this);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.BaseViewHolder holder, int position) {
        Asset asset = items.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(asset.getAssetType() == null ? asset.getName() : asset.getName() + " · " + asset.getAssetType());
        row.setChecked(selectedItems.contains(position));
    }
}
