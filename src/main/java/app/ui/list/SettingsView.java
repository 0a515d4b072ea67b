package app.ui.list;

import formmodel.FormFieldModel;

import java.util.List;
import java.util.Map;

import base.TicketBaseView;

/**
 * Settings view contract. showSettings and getSettings use raw Maps, so entry types are unchecked.
 */
public interface SettingsView extends TicketBaseView {
  void showSettings(Map settings);

  void hideSettings();

  void setSettingsEnabled(boolean enabled);

  void showSettingsList(List items, String title);

  void hideSettingsList();

  void showSettingsSection(List items, String title);

  void clearSettings();

  void showSettingsLoading();

  void hideSettingsLoading();

  void showSaveButton();

  void hideSaveButton();

  /**
   * The key is a String and the value a boolean. Non-boolean settings are not set through this
   * call.
   */
  void setSettingValue(String key, boolean value);

  void showError(String message);

  Map getSettings();

  /**
   * Pairs a String item with a FormFieldModel.
   */
  void showFormField(String item, FormFieldModel field);

  void showSettingTitle(String key, String value);
}
