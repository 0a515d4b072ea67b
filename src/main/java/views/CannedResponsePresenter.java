package views;

import app.ticket.ui.ProblemsView;

import model.CannedResponseViewModel;

import mvp.PushBaseView;

/**
 * Despite the name, this is a view contract extending PushBaseView.
 */
public interface CannedResponsePresenter extends PushBaseView {
  void showResponse(CannedResponseViewModel response);

  void insertResponse(CannedResponseViewModel data);

  void showEmpty();

  /** The canned responses screen the responses are shown on. */
  void attachView(ProblemsView view);

  void detachView();

  /** Lists the canned responses of the ticket's workspace, by folder. */
  void loadCannedResponses();

  /** Opens the response's text in the preview, from where it can be inserted. */
  void onCannedResponseClicked(CannedResponseViewModel response);

  /** Hands the response's text back to the reply. */
  void onCannedResponseSelected(CannedResponseViewModel response);
}
