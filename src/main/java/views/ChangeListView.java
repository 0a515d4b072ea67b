/*
 * Screen contract for a list of changes: a loading state, a raw List of items, and opening one
 * ChangeItem.
 */
package views;

import java.util.List;

import model.ChangeItem;

import mvp.PushBaseView;

public interface ChangeListView extends PushBaseView {
  void showLoading();

  void hideLoading();

  void showItems(List result);

  void openItem(ChangeItem value);
}
