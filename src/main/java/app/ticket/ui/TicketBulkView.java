/*
 * Extends TicketBaseView with a ticket list in bulk mode: selection, count and position, filtering
 * and sorting, the bulk action bar, loading and confirmation. getSelectedTickets and getTotalCount
 * are its only read-backs.
 */
package app.ticket.ui;

import base.TicketBaseView;

import java.util.List;

public interface TicketBulkView extends TicketBaseView {
    void clearSelection();

    void setCount(int i);

    void hideFilter();

    void showSortOptions();

    List getSelectedTickets();

    void showBulkActions();

    void hideBulkActions();

    void showLoading();

    void showTickets(List list);

    void enableRefresh();

    void setPosition(int i);

    void dismissSheet();

    void showConfirmation();

    int getTotalCount();
}
