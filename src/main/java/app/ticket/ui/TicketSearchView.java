/*
 * Extends TicketBaseView with a search panel: opening, showing, hiding, closing and clearing it,
 * typed ApprovalTypeOption results with selection by position, and two read-backs:
 * getSearchResults as a raw List and getSearchCount.
 */
package app.ticket.ui;

import option.ApprovalTypeOption;

import base.TicketBaseView;

import java.util.List;

public interface TicketSearchView extends TicketBaseView {
    void showSearch();

    void hideSearch();

    void showSearchResults(List<ApprovalTypeOption> list);

    void clearSearch();

    void openSearch();

    List getSearchResults();

    void showSearchEmpty();

    void closeSearch();

    void selectSearchResult(int position, ApprovalTypeOption approvalTypeOption);

    int getSearchCount();
}
