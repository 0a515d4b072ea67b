package views;

import model.MergeTicket;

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
}
