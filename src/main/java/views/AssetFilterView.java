/*
 * Screen contract for editing an AssetFilter. It shows progress and the filter, and it shows, adds
 * and removes ChangeItem entries. It switches the empty state and the apply action on and off, and
 * it hands the filter on through applyFilter, or through openFilterFor for one item.
 */
package views;

import model.ChangeItem;

import filter.AssetFilter;

import mvp.PushBaseView;

public interface AssetFilterView extends PushBaseView {
  void showProgress();

  void showFilter(AssetFilter assetFilters);

  void applyFilter(AssetFilter assetFilters);

  void openFilterFor(ChangeItem type, AssetFilter assetFilters);

  void showItem(ChangeItem value);

  void addItem(ChangeItem value);

  void removeItem(ChangeItem value);

  void setApplyEnabled(boolean nonEmpty);

  void showEmptyState();

  void hideEmptyState();
}
