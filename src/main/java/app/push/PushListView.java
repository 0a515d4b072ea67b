/*
 * Extends PushBaseView with an attach and detach pair for a NotificationsListView, and with
 * operations that show, clear or remove notification items; updateToggles takes three flags: list
 * empty, banner shown and master enabled.
 */
package app.push;

import base.PushBaseView;
import contract.NotificationsListView;

import java.util.ArrayList;
import java.util.LinkedList;

public interface PushListView extends PushBaseView {
    void attachView(NotificationsListView view);

    void detachView();

    void showNotifications(String str, ArrayList items);

    void showPendingItems(int i, LinkedList items);

    void clearNotifications();

    void updateToggles(boolean listEmpty, boolean showBanner, boolean masterEnabled);

    void hideEmptyState();

    void removeItem(int pos);
}
