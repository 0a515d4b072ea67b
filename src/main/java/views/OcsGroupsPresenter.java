package views;

import mvp.PushBaseView;

/**
 * A view contract despite its name; errors arrive as plain strings.
 */
public interface OcsGroupsPresenter extends PushBaseView {
  void showError(String error);
}
