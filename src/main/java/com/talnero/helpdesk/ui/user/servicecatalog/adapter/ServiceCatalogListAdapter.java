/*
 * Builds and fills catalog rows on top of the load-more base adapter, which holds the items list
 * that onBindViewHolder reads by position. Every row is inflated from the same layout whatever the
 * view type. Its holder looks up the two text views once, so each bind only sets text and
 * visibility.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import catalogmodel.ServiceCatalogItem;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import java.util.List;

/** Rows of service catalog items: the item's name and its short description. */
public class ServiceCatalogListAdapter extends FSBaseWithLoadMoreAdapter<ServiceCatalogItem> {
    private final Context context;

    public ServiceCatalogListAdapter(Context context, List<ServiceCatalogItem> items) {
        // The list goes to the base adapter; this class keeps only the context it needs for
        // inflating rows.
        super(items);
        this.context = context;
    }

    public void clearItems() {
        clear();
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_service_catalog, parent, false), this);
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.BaseViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(items.get(position));
    }

    static class ItemViewHolder extends BaseListAdapter.BaselistItemVH<ServiceCatalogItem> {
        private final TextView name;
        private final TextView description;

        ItemViewHolder(View itemView, BaseListAdapter<?> adapter) {
            super(itemView, adapter);
            // The views are found once when the holder is made, not on every bind.
            name = itemView.findViewById(R.id.tv_catalog_item_name);
            description = itemView.findViewById(R.id.tv_catalog_item_description);
        }

        @Override
        public void bind(ServiceCatalogItem item) {
            name.setText(item.getName());
            description.setText(item.getShortDescription());
            // A null short description hides its view with GONE, so the row closes up under the
            // name, while an empty string still leaves it visible. Visibility is set on every bind
            // because holders are reused: a view hidden for one item would otherwise stay hidden
            // for the next.
            description.setVisibility(item.getShortDescription() == null ? View.GONE : View.VISIBLE);
        }
    }
}
