/*
 * View calls for a filterable asset list: show items, mark one selected by position, and display a
 * count.
 */
package app.ui.contract;

import java.util.List;

import base.TicketBaseView;

public interface AssetFilterView extends TicketBaseView {
  void showAssets(List items);

  void selectItem(int position);

  void showCount(int count);

  void setCount(int count);
}
