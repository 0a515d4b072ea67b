/*
 * Screen contract that shows a single ChangeItem, a progress state or an error message.
 */
package views;

import model.ChangeItem;

import mvp.PushBaseView;

public interface ChangeItemView extends PushBaseView {
  void showProgress();

  void showError(String str);

  void showItem(ChangeItem changeItem);
}
