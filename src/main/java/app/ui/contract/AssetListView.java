package app.ui.contract;

import java.util.List;

import base.TicketBaseView;

/**
 * Asset list view contract. Positions passed to scrollToPosition and selectPosition are plain ints
 * with no bounds stated here.
 */
public interface AssetListView extends TicketBaseView {
  void showRefreshing();

  void hideRefreshing();

  void appendAssets(List assets);

  void showAssets(List assets);

  void showTitle(String title);

  void showSubtitle(String subtitle);

  void scrollToPosition(int position);

  void selectPosition(int position);

  void updateTitle(String title, boolean refresh);
}
