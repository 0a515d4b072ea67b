package views;

import model.MergeTicket;

import app.ticket.ui.TagsView;

import java.util.List;

import mvp.PushBaseView;

public interface MergePresenter extends PushBaseView {
  void showTickets(List ticketList);

  /**
   * Raw List; filterType is a String rather than an enum.
   */
  void showGroups(List items, String filterType);

  void showMergeResult(MergeTicket result);

  void showEmptyState();

  void hideEmptyState();

  void setLoading(boolean loading);

  /** The merge screen the list is shown on. */
  void attachView(TagsView view);

  void detachView();

  /** Shows the tickets the screen was opened with. */
  void loadTickets();

  /** A tapped ticket becomes the primary one, that the others are merged into. */
  void onTicketClicked(mergeticket.MergeTicket ticket);

  /** Opens the search for more tickets, leaving out those on the list. */
  void onAddTicketsRequested();

  /** Puts the tickets picked in the search on the list. */
  void addTickets(List tickets);

  /** Checks the merge of the listed tickets into the primary one, then asks to confirm it. */
  void mergeTickets(List tickets, String primaryTicketId);

  /** The confirmation screen's answer: merged or not. */
  void onMergeConfirmationResult(boolean merged);
}
