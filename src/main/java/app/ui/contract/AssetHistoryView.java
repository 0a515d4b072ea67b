/*
 * View calls to show an asset's history and add further items to it.
 */
package app.ui.contract;

import java.util.List;

import base.TicketBaseView;

public interface AssetHistoryView extends TicketBaseView {
  void showHistory();

  void appendHistory(List items);
}
