/*
 * Shows an asset's associated records in a list that can load more, using the platform's two-line
 * list item for each row. The first line joins '#', the record's display id and its subject, and
 * the second line shows its status. Rows are inflated with the context passed at construction.
 * addAll passes a raw list straight to the base adapter's addItems.
 */
package com.talnero.helpdesk.ui.user.asset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import association.AssetAssociation;

import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.List;

/** An asset's associated tickets or changes: each row shows the record's id and subject, then its status. */
public class AssetAssociationsAdapter extends FSBaseWithLoadMoreAdapter<AssetAssociation> {
    /**
     * Used only to get a LayoutInflater for each new row.
     */
    private final Context context;

    public AssetAssociationsAdapter(List<AssetAssociation> associations, Context context) {
        super(associations);
        this.context = context;
    }

    /**
     * The raw List accepts any element type. A list holding anything other than AssetAssociation
     * would fail with a ClassCastException when that row is bound.
     */
    @SuppressWarnings("unchecked")
    public void addAll(List associations) {
        addItems(associations);
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the inflater from attaching the row to parent, because the list
        // attaches it itself.
        return new BaseListAdapter.BaseViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false), this);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.BaseViewHolder holder, int position) {
        // Example: display id 42 and subject "Printer jam" give "#42 Printer jam". A null subject
        // shows as the text "null" through string concatenation.
        AssetAssociation association = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText("#" + association.getDisplayId() + " " + association.getSubject());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(association.getStatus());
    }
}
