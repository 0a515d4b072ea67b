/*
 * Screen contract that shows a project string with progress and refresh, and turns one option on
 * or off.
 */
package views;

import mvp.PushBaseView;

public interface ProjectView extends PushBaseView {
  void refresh();

  void setOptionEnabled(boolean isQaAllowed);

  void showProgress();

  void hideProgress();

  void showProject(String proj);
}
