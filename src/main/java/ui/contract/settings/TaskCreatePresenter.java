package ui.contract.settings;

import formmodel.FormFieldModel;

import java.util.Map;

import app.ui.list.SettingsView;
import base.PushBaseView;

public interface TaskCreatePresenter extends PushBaseView {

  /**
   * fields is a raw Map, so key and value types go unchecked.
   */
  void showFields(Map fields);

  void save();

  void submitField(FormFieldModel field, String value);

  void attachView(SettingsView view);

  void detachView();

  /** Loads the form's fields (and, when a task is edited, its values). */
  void fetchFormFields();

  void onFieldValueChanged(FormFieldModel field, String workspaceId);

  /** Checks the filled form and saves the task. */
  void saveTaskForm(Map<String, FormFieldModel> fields);
}
