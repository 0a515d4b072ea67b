package views;

import mvp.PushBaseView;

/**
 * A view contract despite the name; it holds only a refresh request.
 */
public interface TicketItemPresenter extends PushBaseView {
  void refresh();
}
