package com.talnero.helpdesk.ui.user.notifications.presenter;

import android.os.Handler;
import android.os.Looper;

import com.talnero.helpdesk.data.notifications.NotificationApi;
import com.talnero.helpdesk.domain.notifications.model.NotificationListResponse;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.push.PushListView;
import contract.NotificationsListView;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.NotificationViewModel;

/**
 * The notification list: pages of the user's notifications from the notification service (all,
 * or the unread only), in sections by day; a tapped row is marked read there, and a module's
 * notifications read elsewhere are marked read too.
 */
public class NotificationsListPresenter implements PushListView {
    private final NotificationApi notificationApi;
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<NotificationViewModel> items = new ArrayList<>();
    private NotificationsListView view;
    private String nextPage;
    private boolean allLoaded;
    private boolean loading;

    public NotificationsListPresenter(NotificationApi notificationApi) {
        this.notificationApi = notificationApi;
    }

    @Override
    public void attachView(NotificationsListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        loading = false;
        view = null;
    }

    /** Loads the first page (a new request) or the next one; the read filter keeps the unread ones only. */
    @Override
    public void updateToggles(boolean isNewRequest, boolean isReadFilterEnabled, boolean isRead) {
        if (loading || (!isNewRequest && allLoaded)) {
            return;
        }
        loading = true;
        view.showLoading(isNewRequest);
        disposables.add(Single.wrap((SingleSource<NotificationListResponse>) notificationApi.getNotificationListWithReadFilter(isNewRequest, isReadFilterEnabled, isRead, nextPage))
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(response -> {
                    loading = false;
                    if (view == null) {
                        return;
                    }
                    if (isNewRequest) {
                        items.clear();
                        view.onListReset();
                    }
                    for (NotificationListResponse.Notification notification : response.getNotifications()) {
                        items.add(new NotificationViewModel(String.valueOf(notification.getId()), "#" + notification.getTicketId(), notification.getMessage(),
                                String.valueOf(notification.getTicketId()), view.getAccountId(), Instant.parse(notification.getCreatedAt()).toEpochMilli(), notification.isRead()));
                    }
                    nextPage = response.getNextPage();
                    allLoaded = nextPage == null;
                    showItems();
                    view.onLoadFinished(isNewRequest);
                    if (allLoaded) {
                        view.showAllResultsLoaded();
                    }
                    view.onNotificationsUpdated();
                }, error -> {
                    loading = false;
                    if (view != null) {
                        view.onLoadFinished(isNewRequest);
                        if (isNewRequest) {
                            view.showError();
                        } else {
                            view.showLoadMoreClickable();
                        }
                    }
                }));
    }

    private void showItems() {
        view.onNotificationsLoaded(new ArrayList<>(items), sections());
    }

    /** The first row of each day, by the day's date (the list is newest first, as the service sends it). */
    private Map<String, Integer> sections() {
        Map<String, Integer> sections = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            sections.putIfAbsent(Instant.ofEpochMilli(items.get(i).getTimestamp()).toString().substring(0, 10), i);
        }
        return sections;
    }

    /** Marks the tapped row read, at the service first. */
    @Override
    public void removeItem(int position) {
        if (position < 0 || position >= items.size() || items.get(position).isRead()) {
            return;
        }
        NotificationViewModel item = items.get(position);
        markRead(new ArrayList<>(Collections.singletonList(item.getId())), () -> {
            item.setRead(true);
            view.onNotificationRead(position);
        });
    }

    /** The notifications of a module that were read (its record was opened): the service marks them read too. */
    @Override
    public void showNotifications(String moduleId, ArrayList notificationIds) {
        markRead(new ArrayList<String>(notificationIds), () -> {
        });
    }

    private void markRead(ArrayList<String> ids, Runnable onDone) {
        disposables.add(Completable.wrap((CompletableSource) notificationApi.markTheseNotificationsAsRead(ids))
                .subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(() -> {
                    if (view != null) {
                        onDone.run();
                    }
                }, error -> {
                    if (view != null) {
                        view.showError();
                    }
                }));
    }

    /** Puts notifications that arrived while the list was open at its top, those newer than the limit (seconds). */
    @Override
    public void showPendingItems(int timeStampLimit, LinkedList items) {
        List<NotificationViewModel> newer = new ArrayList<>();
        for (Object item : items) {
            NotificationViewModel notification = (NotificationViewModel) item;
            if (notification.getTimestamp() / 1000 > timeStampLimit) {
                newer.add(notification);
            }
        }
        this.items.addAll(0, newer);
        showItems();
    }

    @Override
    public void clearNotifications() {
        items.clear();
        nextPage = null;
        allLoaded = false;
        view.clearItems();
        view.onNotificationsCleared();
    }

    /** Back from a notification's record: the list is loaded again, since it may have been read there. */
    @Override
    public void hideEmptyState() {
        view.onReloadRequested();
    }
}
