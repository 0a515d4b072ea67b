/*
 * Binds requester items to the platform's two-line list row, with the name in the first line and
 * the email in the second; the base adapter holds the items and does the load-more.
 */
package com.talnero.helpdesk.ui.user.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import customermodel.CustomerItem;

import java.util.List;

/** Requester rows: the name over the email. */
public class CustomerListAdapter extends FSBaseWithLoadMoreAdapter<CustomerItem> {
    private final Context context;

    public CustomerListAdapter(Context context, List<CustomerItem> items) {
        // The list goes to the base, which getItem reads by position.
        super(items);
        this.context = context;
    }

    public void clearItems() {
        clear();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder carries its own bind, which onBindViewHolder reaches through an unchecked
        // cast; every holder made here is of this type.
        return new BaselistItemVH<CustomerItem>(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false), this) {
            @Override
            public void bind(CustomerItem item) {
                ((TextView) itemView.findViewById(android.R.id.text1)).setText(item.getName());
                ((TextView) itemView.findViewById(android.R.id.text2)).setText(item.getEmail());
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((BaselistItemVH<CustomerItem>) holder).bind(getItem(position));
    }
}
