/*
 * Screen contract for an item's relations. It opens an AssetFilter, shows a relation menu of a
 * given RelationMenuType, shows ChangeItems with progress and empty states, and reports items
 * added to or removed from a numeric field.
 */
package views;

import talnero.libraries.common.business.data.model.RelationMenuType;

import model.ChangeItem;

import filter.AssetFilter;

import mvp.PushBaseView;

public interface RelationView extends PushBaseView {

  void openFilter(AssetFilter assetFilter);

  void showRelationMenu(RelationMenuType relationMenuType);

  void showEmptyState();

  void refresh();

  void showItem(ChangeItem changeItem);

  void showProgress();

  void hideProgress();

  /**
   * The raw kotlin.Pair leaves the types of both components open, so callers must cast each
   * component they read.
   */
  kotlin.Pair getSelection();

  void setCustomFieldVisible(boolean isCustomField);

  void onItemAdded(int fieldId, ChangeItem value);

  void onItemRemoved(int fieldId, ChangeItem value);
}
