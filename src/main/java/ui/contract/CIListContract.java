/*
 * View contract for a selectable CI list: search query, filter visibility, loading, items shown or
 * updated by position, selection marks and empty state.
 */
package ui.contract;

import asset.Asset;

import base.PushBaseView;

import java.util.List;

public interface CIListContract extends PushBaseView {

    void setSearchQuery(String query, boolean isVisible);

    void setFilterVisible(Boolean isVisible);

    void showLoading();

    void showItems(List assets);

    void updateItem(int position, Asset asset);

    void setSelected(Asset asset, boolean isSelected);

    void showEmptyState();

}
