package views;

import app.ticket.ui.WatchersView;

import mvp.PushBaseView;

/**
 * The requested item sheet's presenter: it loads the item into the attached view, and again on
 * refresh.
 */
public interface TicketItemPresenter extends PushBaseView {
  void refresh();

  void attachView(WatchersView view);

  void loadRequestedItem();

  void detachView();
}
