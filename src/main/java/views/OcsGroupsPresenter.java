package views;

import app.ticket.ui.RequesterView;

import mvp.PushBaseView;

/**
 * A view contract despite its name; errors arrive as plain strings.
 */
public interface OcsGroupsPresenter extends PushBaseView {
  void showError(String error);

  /** The on-call groups screen that the groups are shown on. */
  void attachView(RequesterView view);

  void detachView();

  /** Loads the on-call groups of the incident and shows them on the attached screen. */
  void loadOcsGroups(String incidentId);
}
