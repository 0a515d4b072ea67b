package app.ui.list;

import formmodel.FormFieldModel;

import java.util.List;
import java.util.Map;

import base.TicketBaseView;

/**
 * Settings view contract. showSettings and getSettings use raw Maps, so entry types are unchecked.
 * The task form implements it: the settings calls reach the form's own calls.
 */
public interface SettingsView extends TicketBaseView {
  @SuppressWarnings("unchecked")
  default void showSettings(Map settings) { showFormFields(settings); }

  default void hideSettings() {}

  default void setSettingsEnabled(boolean enabled) { if (enabled) showDoneButton(); else hideDoneButton(); }

  default void showSettingsList(List items, String title) {}

  default void hideSettingsList() {}

  default void showSettingsSection(List items, String title) {}

  default void clearSettings() { clearFieldErrors(); }

  default void showSettingsLoading() { showProgress(); }

  default void hideSettingsLoading() { hideProgress(); }

  default void showSaveButton() { showDoneButton(); }

  default void hideSaveButton() { hideDoneButton(); }

  /**
   * The key is a String and the value a boolean. Non-boolean settings are not set through this
   * call.
   */
  default void setSettingValue(String key, boolean value) { setFieldVisibility(key, value); }

  default void showError(String message) { showSnackbar(message); }

  default Map getSettings() { return collectFormValues(); }

  /**
   * Pairs a String item with a FormFieldModel.
   */
  default void showFormField(String item, FormFieldModel field) { updateFormField(item, field); }

  default void showSettingTitle(String key, String value) {}

  /** The form's own calls under the names the task edit presenter makes them by. */
  default void showLoading() { showProgress(); }

  default void hideLoading() { hideProgress(); }

  default void showUpdating() { hideDoneButton(); showProgress(); }

  default void hideUpdating() { hideProgress(); }

  /** The fields are in place: the form can be sent. */
  default void showFields() { showDoneButton(); }

  default void renderFields(Map<String, FormFieldModel> fields) { showFormFields(fields); }

  default void showValidating() {}

  default void clearErrors() { clearFieldErrors(); }

  default void showMessage(String message) { showSnackbar(message); }

  /** A form turned off after its changes were saved is done with: the screen closes with the edit's result. */
  default void setFormEnabled(boolean enabled) { if (enabled) showDoneButton(); else finishWithResult(false); }

  void showProgress();

  void hideProgress();

  void showMissingModuleError();

  /** The form's fields by name, in the order they show. */
  void showFormFields(Map<String, FormFieldModel> fieldModelMap);

  void updateFormField(String fieldName, FormFieldModel model);

  void setFieldVisibility(String fieldName, boolean visibility);

  void setOwnerField(List responderList, String selectedResponderId);

  void setGroupField(List groupList, String selectedGroupId);

  Map<String, FormFieldModel> collectFormValues();

  void setFieldError(String fieldName, String errorMessage);

  void setFieldErrorMessage(String fieldName, String errorMessage);

  void clearFieldErrors();

  void showDoneButton();

  void hideDoneButton();

  void showSnackbar(String message);

  void onFormRetry();

  /** The task was saved; taskIsCreate tells a new task from an edited one. */
  void finishWithResult(boolean taskIsCreate);
}
