package ui.contract.settings;

import formmodel.FormFieldModel;

import java.util.Map;

import base.PushBaseView;

public interface TaskCreatePresenter extends PushBaseView {

  /**
   * fields is a raw Map, so key and value types go unchecked.
   */
  void showFields(Map fields);

  void save();

  void submitField(FormFieldModel field, String value);
}
