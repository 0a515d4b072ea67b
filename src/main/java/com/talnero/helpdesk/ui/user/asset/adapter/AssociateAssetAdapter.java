package com.talnero.helpdesk.ui.user.asset.adapter;

import android.content.Context;

import asset.Asset;

import java.util.List;

/**
 * The assets a scan found, to pick the ones to associate: a tap on a row toggles its selection
 * before the screen hears of the tap.
 */
public class AssociateAssetAdapter extends CIItemListAdapter {
    public AssociateAssetAdapter(Context context, List<Asset> assets) {
        super(context, assets);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position) -> {
            toggleSelection(position);
            listener.onItemClick(parent, view, position);
        });
    }

    public int getSelectedCount() {
        return getSelectedItemCount();
    }

    public List<Integer> getSelectedPositions() {
        return getSelectedItems();
    }
}
