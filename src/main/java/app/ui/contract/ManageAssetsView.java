package app.ui.contract;

import formmodel.FormFieldModel;

import java.util.List;
import java.util.Map;

import base.TicketBaseView;

/**
 * View contract for the asset form screen. It extends TicketBaseView, so implementers must also
 * provide that interface's methods.
 */
public interface ManageAssetsView extends TicketBaseView {

  void showEmptyState();

  /**
   * Returns a raw Map, so key and value types are not checked at compile time and callers must
   * cast.
   */
  Map getFormValues();

  void showFieldOptions(List options, String fieldName);

  void showNestedFieldOptions(List options, String fieldName);

  void hideEmptyState();

  void showFieldValue(String fieldName, String label, String value, String displayValue);

  void setFormValues(Map values);

  FormFieldModel getFormField(String fieldName);

  void showFieldErrors(Map errors);

  void updateFormField(String fieldName, FormFieldModel field);

  void showSearchBar();

  void clearFilters();

  void showLoading();

  void showError(String message);

  void hideLoading();

  void showForm();

  void hideForm();

  void enableSave();

  void disableSave();

  void showDiscardDialog();

  void closeScreen();

  Map getFieldErrors();

  void refreshForm();

  void showFieldMessage(String fieldName, String message);
}
