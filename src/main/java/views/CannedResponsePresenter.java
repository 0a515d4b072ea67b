package views;

import model.CannedResponseViewModel;

import mvp.PushBaseView;

/**
 * Despite the name, this is a view contract extending PushBaseView.
 */
public interface CannedResponsePresenter extends PushBaseView {
  void showResponse(CannedResponseViewModel response);

  void insertResponse(CannedResponseViewModel data);

  void showEmpty();
}
