package app.ui.contract;

import java.util.List;

import base.TicketBaseView;

/**
 * Edit view contract. getAssetCount and getAssets let a caller read state back from the view.
 */
public interface AssetEditView extends TicketBaseView {
  void showEditItems(List items);

  void enableSave();

  void disableSave();

  void showSaveProgress();

  void hideSaveProgress();

  void showDiscardDialog();

  void hideDiscardDialog();

  /**
   * Positions are plain ints with no bounds stated in this contract.
   */
  void selectAsset(int position);

  void removeAsset(int position);

  void updateAssets(List assets);

  void showError(String message);

  void showEmptyEdit();

  void hideEmptyEdit();

  void showAddButton();

  void hideAddButton();

  void showDeleteConfirm();

  void hideDeleteConfirm();

  void showAssetName(String name);

  int getAssetCount();

  void showAssetDetails();

  void clearAssetCount();

  void resetAssets();

  /**
   * Returns a raw List, so element types are not checked at compile time.
   */
  List getAssets();
}
