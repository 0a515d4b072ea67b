package ui.contract;

import asset.AssociatedCI;

import base.PushBaseView;

import model.AssetFilter;

/**
 * View contract for a list of associated CIs: items are added, or removed and updated by position,
 * optionally with an AssetFilter. It also covers loading, error and empty states, button
 * visibility and editability.
 */
public interface AssociatedCIContract extends PushBaseView {

    void showLoading();

    void addItem(AssociatedCI asset);

    void removeItem(int position, AssociatedCI asset);

    void updateItem(int position, AssociatedCI asset);

    void updateItemWithFilter(int position, AssociatedCI asset, AssetFilter filter);

    void refresh();

    void showError();

    void showEmptyState();

    void setButtonsState(Boolean isAddVisible, Boolean isUpdateVisible);

    void setEditable(boolean isEditable);

}
