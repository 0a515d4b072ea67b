/*
 * Extends PushBaseView with operations on notification items, addressed by a string id and a list
 * position: marking them read, clicking, dismissing, marking all read, and an empty view.
 */
package app.push;

import base.PushBaseView;
import contract.PushRegistrationListener;

import java.util.ArrayList;

public interface PushItemListener extends PushBaseView {
    void attachView(PushRegistrationListener listener);

    void setItemRead(String id, boolean isRead);

    void showEmptyView();

    void onPushNotificationItemClicked(ArrayList items, String id, int pos);

    void onPushNotificationItemDismissed(String id, int pos);

    void markAllRead();
}
