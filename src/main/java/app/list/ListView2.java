/*
 * Declares a list screen that takes a raw item list and a ListListener, and shows loading, error,
 * refreshing and scroll-to-top states.
 */
package app.list;

import listener.ListListener;

import java.util.List;

public interface ListView2 {
    void setItems(List items);

    void setCallback(ListListener listener);

    void showLoading();

    void hideLoading();

    void showError();

    void setRefreshing(boolean refreshing);

    void scrollToTop();
}
