/*
 * Extends TicketBaseView with a sectioned item list, unread and item counts, sorting and refresh;
 * getItems and getItemCount read the list back.
 */
package app.ticket.ui;

import base.TicketBaseView;

import java.util.List;

public interface TicketItemsView extends TicketBaseView {
    void setUnreadCount(int count);

    void showCount(int count);

    void hideCount();

    void showSortOptions();

    List getItems();

    void showSections(List sections);

    void refreshItems();

    void showItems(List items);

    void clearItems();

    int getItemCount();
}
