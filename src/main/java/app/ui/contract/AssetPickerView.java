/*
 * Lets a presenter show, hide or empty a picker and report errors.
 */
package app.ui.contract;

import base.TicketBaseView;

public interface AssetPickerView extends TicketBaseView {
  void showPicker();

  void hidePicker();

  void showPickerEmpty();

  void showError(String message);
}
