/*
 * Lets a presenter drive the notification list: loading and its end states, pending items to
 * insert, read and cleared notifications, and each loaded page with its map of section indices
 * keyed by string.
 */
package contract;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import model.NotificationViewModel;

/** The notification list, as its presenter drives it. */
public interface NotificationsListView {
    void showError();

    void showLoading(boolean isFromStart);

    void showLoadMoreClickable();

    /**
     * Pending items arrive as a LinkedList together with an int timestamp limit.
     */
    void onPendingItems(int timeStampLimit, LinkedList<NotificationViewModel> listOfNotificationsToInsert);

    void showAllResultsLoaded();

    void onListReset();

    void clearItems();

    void onReloadRequested();

    void onLoadFinished(boolean isFromStart);

    void onMarkAllRead();

    void onMarkedAllRead(long timestamp);

    void onNotificationRead(int position);

    void onNotificationsCleared();

    void onNotificationsChanged(ArrayList<String> notificationIds);

    void onNotificationsLoaded(List<NotificationViewModel> notificationsViewModelList, Map<String, Integer> timeStampSectionIndicesMap);

    void onNotificationsRead(String moduleId, ArrayList<String> notificationIds);

    void onNotificationsUpdated();

    void hideLoading();

    String getAccountId();
}
