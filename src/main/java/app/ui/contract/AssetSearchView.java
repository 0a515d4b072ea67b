package app.ui.contract;

import java.util.List;

import base.TicketBaseView;

/**
 * Search view contract, built on TicketBaseView.
 */
public interface AssetSearchView extends TicketBaseView {
  void showSearchResults();

  void clearSearch();

  void showSearchItems(List items);

  void showSearchCount(int count);

  /**
   * Takes a single asset.Asset, not a list.
   */
  void showSearchAsset(asset.Asset asset);

  void setResultCount(int count);
}
