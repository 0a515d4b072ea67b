/*
 * Screen contract that shows loading during a lookup, then opens the ChangeItem that results.
 */
package views;

import model.ChangeItem;

import mvp.PushBaseView;

public interface ChangeLookupView extends PushBaseView {
  void showLoading();

  void hideLoading();

  void openItem(ChangeItem result);
}
