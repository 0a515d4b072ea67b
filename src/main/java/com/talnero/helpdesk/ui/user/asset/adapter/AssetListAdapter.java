/*
 * Shows a list of assets in which each row is an AssetItemViewHolder inflated from list_item_asset
 * and filled from the item at its position. The header text is a localized plural count of the
 * assets. The context and the field customization setting given to the constructor are passed into
 * every holder it creates.
 */
package com.talnero.helpdesk.ui.user.asset.adapter;

import asset.Asset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting;
import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter;
import com.talnero.helpdesk.ui.common.adapter.FSBaseWithLoadMoreAdapter;

import localization.Localizer;

import java.util.List;

public class AssetListAdapter extends FSBaseWithLoadMoreAdapter<Asset> {

    private Context context;

    private GenericListItemFieldCustomizationSetting setting;

    public AssetListAdapter(Context context, List<Asset> assetList,
                            GenericListItemFieldCustomizationSetting setting) {
        super(assetList);
        this.context = context;
        this.setting = setting;
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.BaseViewHolder holder, int position) {
        AssetItemViewHolder viewHolder = (AssetItemViewHolder)holder;
        // The cast holds because onCreateViewHolder below only ever returns an
        // AssetItemViewHolder.
        viewHolder.bind(items.get(position));
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        return new AssetItemViewHolder(
                context,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_asset, parent, false),
                this, setting
        );
    }

    @Override
    public String getHeaderText(int itemCount) {
        // The count is both the plural quantity and the format argument, so 3 picks the plural
        // form and also fills in the number 3.
        return Localizer.INSTANCE.localize(context.getResources().getQuantityString(R.plurals.all_assets_count, itemCount, itemCount));
    }
}
