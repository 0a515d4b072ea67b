/*
 * Screen contract that shows a Ticket2, hides loading, or shows an empty state.
 */
package views;

import talnero.libraries.ticket.lib.data.model.Ticket2;

import mvp.PushBaseView;

public interface TicketDetailView extends PushBaseView {
  void hideLoading();

  void showTicket(Ticket2 ticket);

  void showEmptyState();
}
