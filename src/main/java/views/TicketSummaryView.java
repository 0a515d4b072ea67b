/*
 * Screen contract for editing a ticket summary. It shows a TicketSummary2 with progress, and
 * reports whether it is loading, has changes or is editable. It reads the summary text back and
 * sets a new one, and it handles a result made of a placeholder view, status text and an Intent.
 * updateSummary and handleResult each return a boolean.
 */
package views;

import android.content.Intent;

import app.ticket.ui.PlaceholderView;

import model.TicketSummary2;

import mvp.PushBaseView;

public interface TicketSummaryView extends PushBaseView {
  void showSummary(TicketSummary2 appTicket);

  void hideProgress();

  void showProgress();

  boolean isLoading();

  boolean hasChanges();

  boolean isEditable();

  String getSummary();

  boolean updateSummary(String newSummary);

  boolean handleResult(PlaceholderView placeholderView, String statusShownOnPlaceholderView, Intent newStatusCompat);
}
