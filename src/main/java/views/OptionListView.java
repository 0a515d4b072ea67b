/*
 * Screen contract for a list of SelectableOption entries, reporting the picked one with its
 * position, or showing an empty or error state.
 */
package views;

import model.SelectableOption;

import mvp.PushBaseView;

public interface OptionListView extends PushBaseView {
  void showEmptyState();

  void onOptionSelected(int position, SelectableOption option);

  void showError(String str);
}
