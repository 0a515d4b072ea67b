/*
 * Declares list-screen calls on top of TicketBaseView: show a titled message, replace the items,
 * select or remove one by position, and retry or refresh.
 */
package app.presentation;

import java.util.List;

import base.TicketBaseView;

public interface ApprovalListView extends TicketBaseView {
    void showMessage(String title, String message);
    void showItems(List items);
    void selectItem(int position);
    void removeItem(int position);
    void onRetry();
    void onRefresh();
}
