package app.ui.contract;

import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;

import java.util.List;

import base.TicketBaseView;

/**
 * Asset detail view contract. It has its own showSearchResults and showError alongside the detail
 * calls.
 */
public interface AssetDetailView extends TicketBaseView {
  void clearDetail();

  void showDetailAsset(asset.Asset asset);

  void hideDetailContent();

  void showDetailItems(List items);

  void showDetailCount(int count);

  void showDetailTitle(String title);

  void showDetailList(List relations, String streamFilter);

  void setDetailTab(int tab);

  void hideDetailLoading();

  void showSearchResults();

  void showDetailRelations(List relations);

  void hideDetailRelations();

  void showDetailRelationsEmpty();

  /**
   * isTask is a boxed Boolean and may be null. Unboxing it without a check throws
   * NullPointerException.
   */
  void showMainProperties(AssetMainPropertiesResponse mainProperties, Boolean isTask);

  void showPropertiesEmpty();

  void showError(String message);

  void hideDetailHeader();

  /**
   * showNavigation is also a boxed Boolean, so the same null rule applies.
   */
  void showAsset(asset.Asset asset, Boolean showNavigation);
}
