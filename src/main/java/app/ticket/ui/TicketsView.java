/*
 * Extends TicketBaseView with a paged ticket list: count, page, loading, empty state, sorting and
 * filtering; getTickets and getPageCount read its state back.
 */
package app.ticket.ui;

import base.TicketBaseView;

import java.util.List;

public interface TicketsView extends TicketBaseView {
    void showTicketCount(int i);

    void refreshTicketList();

    void hideFilter();

    void showSortOptions();

    List getTickets();

    void resetScroll();

    void showLoading();

    void showTickets(List list);

    void setPage(int i);

    void showEmptyState();

    int getPageCount();
}
