package presenter;

import android.content.Context;

import asset.AssetFilter;

import base.AppSchedulers;
import base.BasePresenter;

import change.ChangeItem;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.todo.TodoApi;
import com.talnero.helpdesk.domain.announcement.interactor.AnnouncementInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import contract.TodoView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import screenmodels.Module;

import todo.TodoFilter;
import todo.TodoItem;

/**
 * The Home to-do page: a day's to-dos (today's with the new tickets nobody works on yet), the
 * overdue count, the unseen announcements, the filter, the agent's own to-dos (add, complete) and
 * where a tapped item opens.
 */
public class TodoPresenter extends BasePresenter<TodoView> {
    private final Context context;
    private final TodoApi todoApi;
    private final AnnouncementInteractor announcementInteractor;
    private final AppStore appStore;

    /**
     * Starts at today; loadTodos replaces it, so reload re-fetches whichever day was last
     * requested.
     */
    private LocalDate date = LocalDate.now();
    /**
     * Starts with no module, creator or status filter.
     */
    private TodoFilter filter = new TodoFilter(null, null, null);

    @Inject
    public TodoPresenter(Context context, UserInteractor userInteractor, TodoApi todoApi, AnnouncementInteractor announcementInteractor,
                         AppStore appStore) {
        super(userInteractor);
        this.context = context;
        this.todoApi = todoApi;
        this.announcementInteractor = announcementInteractor;
        this.appStore = appStore;
    }

    @Override
    public void attachView(TodoView view) {
        super.attachView(view);
        // Buttons are hidden on each attach according to the user's permissions; nothing here
        // shows them again.
        if (!userInteractor.canCreateChangesForAtleastOneWorkspace()) {
            view.hideCreateChangeButton();
        }
        if (!userInteractor.hasServiceCatalogFeature()) {
            view.hideRequestItemsButton();
        }
    }

    public boolean isESMEnabled() {
        return userInteractor.isESMEnabled();
    }

    public void loadTodos(LocalDate date) {
        this.date = date;
        view.showLoading();
        // Today reads as the localized today label, and any other day as LocalDate.toString, the
        // ISO year-month-day form.
        view.setDateText(date.equals(LocalDate.now()) ? context.getString(R.string.todo_today) : date.toString());
        AssetFilter creator = filter.getCreatorFilter();
        // Only the creator filter's id, or null, is sent to the API; the fetched to-dos then pass
        // through filter.accepts in showDay.
        disposables.add(todoApi.getTodos(date, creator == null ? null : creator.getId()).single()
                .compose(AppSchedulers.<TodoApi.TodoDay>singleSchedulers())
                .subscribe(this::showDay, error -> {
                    if (view != null) {
                        view.clearTodos();
                        view.showErrorView(R.drawable.ic_todo_list_empty, R.string.todo_load_failed, R.string.todo_empty_label);
                        view.showTodoEmptyView();
                    }
                }));
        // Announcements are fetched only for today. A failure is ignored, leaving whatever
        // announcements the view already shows.
        if (date.equals(LocalDate.now())) {
            disposables.add(announcementInteractor.getUnreadAnnouncementsList().single()
                    .compose(AppSchedulers.singleSchedulers())
                    .subscribe(announcements -> {
                        if (view != null) {
                            if (announcements.isEmpty()) {
                                view.hideAnnouncements();
                            } else {
                                view.showAnnouncements(announcements);
                            }
                        }
                    }, error -> { }));
        }
    }

    private void showDay(TodoApi.TodoDay day) {
        if (view == null) {
            return;
        }
        List<TodoItem> todos = new ArrayList<>();
        for (TodoItem item : day.getTodos()) {
            if (filter.accepts(item)) {
                todos.add(item);
            }
        }
        view.clearTodos();
        // The filtered list, not day.getTodos(), drives the rows, the empty state and the count: 5
        // fetched with 2 accepted gives the due text for quantity 2.
        if (!todos.isEmpty()) {
            view.showTodos(todos);
        }
        view.showTodoEmptyView();
        view.updateTodoEmptyState(todos);
        view.setDueItemsText(context.getResources().getQuantityString(R.plurals.todo_due_items, todos.size(), todos.size()));
        // An overdue count of zero hides the line instead of showing a zero text.
        if (day.getOverdueCount() > 0) {
            view.setOverdueText(context.getResources().getQuantityString(R.plurals.todo_overdue_items, day.getOverdueCount(), day.getOverdueCount()));
        } else {
            view.hideOverdue();
        }
        List<ChangeItem> unassigned = new ArrayList<>();
        for (TodoItem ticket : day.getUnassigned() == null ? Collections.<TodoItem>emptyList() : day.getUnassigned()) {
            // The to-do id fills both the id and the display id; status and responder stay null.
            unassigned.add(new ChangeItem(ticket.getId(), ticket.getId(), ticket.getTitle(), null, null, ticket.getDueBy()));
        }
        // Unassigned tickets show only when there are some and the stored date is today.
        if (unassigned.isEmpty() || !date.equals(LocalDate.now())) {
            view.clearUnassignedTickets();
        } else {
            view.showUnassignedTickets(unassigned);
        }
        // The coach mark opens on each load that has to-dos, until onCoachMarkDismissed stores the
        // flag.
        if (!todos.isEmpty() && !appStore.isTodoCoachScreenShown()) {
            view.openCoachMark(context.getString(R.string.todo_coach_title), context.getString(R.string.todo_coach_body));
        }
    }

    public void onTodoCompleted(TodoItem item) {
        // A completed to-do triggers a full reload of the stored date rather than removing the one
        // row.
        disposables.add(todoApi.completeTodo(item.getId()).single()
                .compose(AppSchedulers.<TodoItem>singleSchedulers())
                .subscribe(done -> reload(), error -> handleError(error, ErrorDisplayType.Message)));
    }

    private void reload() {
        // Results that arrive after the view has detached reload nothing.
        if (view != null) {
            loadTodos(date);
        }
    }

    public void onTodoClicked(TodoItem item) {
        if (TodoItem.MODULE_TICKETS.equals(item.getModule())) {
            view.openTicketDetail(item.getId());
        } else if (TodoItem.MODULE_CHANGES.equals(item.getModule())) {
            view.openChangeDetail(item.getId());
        } else if (TodoItem.MODULE_TASKS.equals(item.getModule())) {
            // A task opens under Changes when its parent is a change, and otherwise under Tickets;
            // its parent id fills three arguments.
            Module module = TodoItem.MODULE_CHANGES.equals(item.getParentModule()) ? Module.CHANGES : Module.TICKETS;
            view.openTaskDetail(module, item.getId(), item.getParentId(), item.getParentId(), item.getParentId(), false);
        } else {
            // An item of any other module is completed on tap instead of opened.
            onTodoCompleted(item);
        }
    }

    public void onUnassignedTicketClicked(ChangeItem ticket) {
        view.openTicketDetail(ticket.getId());
    }

    public void onFilterClicked() {
        view.showFilterDialog(filter);
    }

    public void applyFilters(AssetFilter moduleFilter, AssetFilter creatorFilter, AssetFilter statusFilter) {
        // The filter is replaced whole by the three arguments, and the stored day is fetched
        // again.
        filter = new TodoFilter(moduleFilter, creatorFilter, statusFilter);
        view.setFilterIndicatorVisible(filter.isApplied());
        loadTodos(date);
    }

    public void onOverdueClicked() {
        view.openOverdueList();
    }

    public void onOverdueUpdated(boolean updated) {
        if (updated) {
            reload();
        }
    }

    public void onTicketUpdated(boolean updated, String message) {
        onItemUpdated(updated, message);
    }

    public void onTaskUpdated(boolean updated, String message) {
        onItemUpdated(updated, message);
    }

    public void onChangeUpdated(boolean updated, String message) {
        onItemUpdated(updated, message);
    }

    /**
     * A message is shown only when one is given, and only an actual update reloads; a false flag
     * does nothing.
     */
    private void onItemUpdated(boolean updated, String message) {
        if (updated) {
            if (message != null) {
                view.showSnackbar(message);
            }
            reload();
        }
    }

    public void onTicketCreated(boolean created) {
        if (created) {
            reload();
        }
    }

    public void onChangeCreated(boolean created) {
        if (created) {
            reload();
        }
    }

    public void onCoachMarkDismissed() {
        appStore.setTodoCoachScreenShown(true);
    }

    public void onReportIncidentClicked() {
        view.openCreateTicket(false);
    }

    public void onCreateChangeClicked() {
        view.openCreateChange();
    }

    public void onRequestItemsClicked() {
        view.openRequestItems();
    }

    public void onAnnouncementDismissed(long announcementId) {
        // Marks one announcement as seen but hides the whole announcement area.
        announcementInteractor.markAnnouncementsAsSeen(Collections.singletonList(announcementId));
        view.hideAnnouncements();
    }

    public void onViewDestroyed() {
        detachView();
    }
}
