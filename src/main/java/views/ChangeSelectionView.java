/*
 * Screen contract for picking a ChangeItem for a field id, clearing the pick, or showing an error.
 */
package views;

import model.ChangeItem;

import mvp.PushBaseView;

public interface ChangeSelectionView extends PushBaseView {
  void onSelectionCleared();

  void showError(String message);

  void onItemSelected(int fieldId, ChangeItem value);
}
