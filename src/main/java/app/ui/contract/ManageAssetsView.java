package app.ui.contract;

import formmodel.FormFieldModel;

import java.util.List;
import java.util.Map;

import base.TicketBaseView;

/**
 * The asset create and edit form: its main sections and the chosen asset type's sections (section
 * name to formsection.FormSectionModel), field values and errors, the scanners, and the result.
 */
public interface ManageAssetsView extends TicketBaseView {

  void showEmptyState();

  void showLoading();

  void showError(String message);

  void showProgress();

  void hideProgress();

  void showNetworkError();

  void returnAssetResult(String assetId, String assetName, String assetTypeName, String assetDisplayId);

  void updateFieldModel(String fieldName, FormFieldModel fieldModel);

  void onScanAssetTagClick();

  void onScanSerialClick();

  /** The main sections. */
  void showFilters(Map sections);

  /** The chosen asset type's sections. */
  void showFilters2(Map sections);

  void showDoneMenu();

  void onAssetEdited();

  void onSaveRequested();

  /** The field's model, from the main sections or else the asset type's. */
  FormFieldModel findAssetPresenter(String fieldName);

  /** The main sections with the values the user gave; null when none is shown. */
  Map getSettingsMap();

  /** The asset type's sections with their values; null when none is shown. */
  Map getStatusMap();

  void setAgentOptions(List choices, String selectedLabel);

  void setGroupOptions(List choices, String selectedLabel);

  void setFieldError(String fieldName, String errorMessage);

  void setSuggestionsVisible(boolean visible);

  void clearCiType();

  void hideDoneButton();
}
