/*
 * Turns widget lifecycle, sign-in and click events into calls on the attached
 * DashboardWidgetCallbacks. Every event method dereferences the view, so attachView must run first
 * and none may run after detachView. Most events go through update, which does nothing unless
 * widgets are placed. Enabling a widget and signing in schedule the periodic update; disabling and
 * signing out cancel it. loadWidgetData blocks on each request in turn.
 */
package widgetpresenter;

import android.content.Context;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.ticket.TicketApi;
import com.talnero.helpdesk.data.todo.TodoApi;
import com.talnero.helpdesk.domain.ticket.model.TicketSummary;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.time.LocalDate;

import logging.Logger;
import talnero.libraries.user.data.model.user.User;
import todo.TodoItem;
import widgetmodel.WidgetData;
import widgetview.DashboardWidgetCallbacks;

/**
 * The dashboard widget: while widgets are placed, their counts are kept fresh by update work
 * (at once on a change, and periodically); the work loads the signed-in agent's ticket counts
 * and to-do; a tile opens Home's tickets on the matching view, or the to-do.
 */
public class DashboardWidgetPresenter {
    private static final String TAG = "DashboardWidget";
    private final Context context;
    private final UserInteractor userInteractor;
    private final TicketApi ticketApi;
    private final TodoApi todoApi;
    /**
     * Null until attachView, and null again after detachView.
     */
    private DashboardWidgetCallbacks view;

    public DashboardWidgetPresenter(Context context, UserInteractor userInteractor, TicketApi ticketApi, TodoApi todoApi) {
        this.context = context;
        this.userInteractor = userInteractor;
        this.ticketApi = ticketApi;
        this.todoApi = todoApi;
    }

    public void attachView(DashboardWidgetCallbacks view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    private void update() {
        // With no placed widgets there is neither a refresh nor an enqueued update.
        if (view.hasWidgetInstances()) {
            view.refreshWidgets();
            view.enqueueOneTimeUpdate();
        }
    }

    public void onWidgetEnabled() {
        // Scheduling does not depend on hasWidgetInstances, so the periodic work is set up even
        // when update does nothing.
        view.schedulePeriodicUpdate();
        update();
    }

    public void onWidgetDisabled() {
        view.cancelPeriodicUpdate();
    }

    public void onWidgetUpdate() {
        update();
    }

    /**
     * The widget id is not used here or in the click handlers below that call update, so the
     * update is not limited to this widget.
     */
    public void onWidgetOptionsChanged(int widgetId) {
        update();
    }

    public void onRefreshClick(int widgetId) {
        update();
    }

    public void onUserLoggedIn() {
        view.schedulePeriodicUpdate();
        update();
    }

    public void onUserSwitched() {
        update();
    }

    public void onUserLoggedOut() {
        // update still runs after the cancel, so placed widgets refresh while signed out.
        view.cancelPeriodicUpdate();
        update();
    }

    public void onCurrentUserRemovedFromDevice() {
        // Removing the current user from the device is handled exactly like signing out.
        onUserLoggedOut();
    }

    public void onPreviousClick(int widgetId) {
        update();
    }

    public void onNextClick(int widgetId) {
        update();
    }

    public void onLoginClick(int widgetId) {
        view.openMainScreen();
    }

    public void onOpenClick(int widgetId) {
        // Each count tile opens the ticket list with its title resource and a filter key string.
        view.openTicketsFilter(R.string.dashboard_widget_open, "open");
    }

    public void onOverdueClick(int widgetId) {
        view.openTicketsFilter(R.string.dashboard_widget_overdue, "overdue");
    }

    public void onDueTodayClick(int widgetId) {
        view.openTicketsFilter(R.string.dashboard_widget_due_today, "due_today");
    }

    public void onOnHoldClick(int widgetId) {
        view.openTicketsFilter(R.string.dashboard_widget_on_hold, "on_hold");
    }

    public void onUnassignedClick(int widgetId) {
        view.openTicketsFilter(R.string.dashboard_widget_unassigned, "unassigned");
    }

    public void onTodoClick(int widgetId) {
        view.openTodoList();
    }

    /**
     * Any runtime failure from getUser counts as being signed out and gives null.
     */
    private User signedInUser() {
        try {
            return userInteractor.getUser();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Loads and shows the counts (on the update work's thread); signed out, the widget asks to sign in. */
    public void loadWidgetData(int widgetId) {
        User user = signedInUser();
        // A signed-in user who is not an agent gets the same sign-in message as a signed-out one.
        if (user == null || !user.isAgent()) {
            view.showMessage(context.getString(R.string.dashboard_widget_sign_in));
            return;
        }
        try {
            // Both requests block the calling thread, and the ticket summary is fetched first.
            TicketSummary summary = (TicketSummary) ticketApi.getTicketSummary().single().blockingGet();
            int todo = 0;
            // Counts today's items that are not done. For example, three items with one done give
            // 2.
            for (TodoItem item : todoApi.getTodos(LocalDate.now(), null).single().blockingGet().getTodos()) {
                todo += item.isDone() ? 0 : 1;
            }
            view.showWidgetData(new WidgetData(user.getEmail(), summary.getOpen(), summary.getOverdue(), summary.getDueToday(),
                    summary.getOnHold(), summary.getUnassigned(), todo), "");
        } catch (RuntimeException e) {
            Logger.error(TAG, e);
            view.showMessage(context.getString(R.string.server_unreachable));
        }
    }
}
