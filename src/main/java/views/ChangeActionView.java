/*
 * Screen contract that shows progress and errors and reports a ChangeItem chosen for a numeric
 * field id.
 */
package views;

import model.ChangeItem;

import mvp.PushBaseView;

public interface ChangeActionView extends PushBaseView {
  void showProgress();

  void hideProgress();

  void showError(String message);

  void onItemSelected(int fieldId, ChangeItem value);
}
