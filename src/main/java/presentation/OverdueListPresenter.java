/*
 * Fetches the agent's overdue items, keeps the ones the current filter accepts and hands them to
 * the view. A new filter reloads the list, and so does an item updated on a detail screen. The
 * updated flag survives every reload and is returned when the user goes back, so the caller learns
 * whether anything changed. Item clicks are routed by module to the matching detail screen.
 */
package presentation;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.todo.TodoApi;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import contract.OverdueListView;

import entity.AssetFilter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import screenmodels.Module;

import todo.FilterVM;
import todo.OverdueItem;
import todo.TodoItem;

/**
 * The agent's overdue tickets, tasks and changes, filtered by kind; an item updated from its
 * detail screen reloads the list and, on the way back, the to-do page.
 */
public class OverdueListPresenter extends BasePresenter<OverdueListView> {
    private final TodoApi todoApi;
    /**
     * Starts with no filter for any of the three kinds; applyFilter replaces the whole filter,
     * never one part of it.
     */
    private FilterVM filter = new FilterVM(null, null, null);
    /**
     * Set once any detail screen reports an update and never cleared, so a later reload cannot
     * lose it.
     */
    private boolean updated;

    @Inject
    public OverdueListPresenter(UserInteractor userInteractor, TodoApi todoApi) {
        super(userInteractor);
        this.todoApi = todoApi;
    }

    /**
     * Needs an attached view, because showLoading is called before the request starts.
     */
    public void loadOverdueItems() {
        view.showLoading();
        disposables.add(todoApi.getOverdueItems().single()
                .compose(AppSchedulers.<List<OverdueItem>>singleSchedulers())
                .subscribe(items -> {
                    if (view == null) {
                        return;
                    }
                    // Filtering runs here, on the full list the server returned, not in the
                    // request.
                    List<OverdueItem> shown = new ArrayList<>();
                    for (OverdueItem item : items) {
                        if (filter.accepts(item)) {
                            shown.add(item);
                        }
                    }
                    view.clearItems();
                    view.showOverdueItems(shown);
                    view.hideLoading();
                    // The menu follows the unfiltered list, so when a filter hides every item the
                    // menu stays and the filter can still be changed.
                    if (items.isEmpty()) {
                        view.hideFilterMenu();
                    } else {
                        view.showFilterMenu();
                    }
                }, error -> {
                    if (view != null) {
                        view.clearItems();
                        view.showErrorView(R.drawable.ic_ticket_big, R.string.todo_load_failed, R.string.no_todos);
                        view.hideLoading();
                    }
                }));
    }

    public void onFilterClicked() {
        view.showFilterDialog(filter);
    }

    public void applyFilter(AssetFilter ticketFilter, AssetFilter taskFilter, AssetFilter changeFilter) {
        filter = new FilterVM(ticketFilter, taskFilter, changeFilter);
        // The indicator follows whether the new filter counts as applied, then the list reloads
        // under that filter.
        view.setFilterIndicatorVisible(filter.isApplied());
        loadOverdueItems();
    }

    /**
     * Items whose module is none of tickets, changes or tasks open nothing.
     */
    public void onItemClicked(OverdueItem item) {
        if (TodoItem.MODULE_TICKETS.equals(item.getModule())) {
            view.openTicketDetail(item.getId());
        } else if (TodoItem.MODULE_CHANGES.equals(item.getModule())) {
            view.openChangeDetail(item.getId());
        } else if (TodoItem.MODULE_TASKS.equals(item.getModule())) {
            // A task opens under the changes module when its parent is a change, and under tickets
            // for any other parent.
            Module module = TodoItem.MODULE_CHANGES.equals(item.getParentModule()) ? Module.CHANGES : Module.TICKETS;
            view.openTaskDetail(module, item.getId(), item.getParentId(), item.getParentId(), item.getParentId(), false);
        }
    }

    public void onTicketResult(boolean isUpdated, String message) {
        onResult(isUpdated, message);
    }

    public void onTaskResult(boolean isUpdated, String message) {
        onResult(isUpdated, message);
    }

    public void onChangeResult(boolean isUpdated, String message) {
        onResult(isUpdated, message);
    }

    /**
     * A result without an update does nothing; with one, the optional message shows and the list
     * reloads.
     */
    private void onResult(boolean isUpdated, String message) {
        if (isUpdated) {
            updated = true;
            if (message != null) {
                view.showMessage(message);
            }
            loadOverdueItems();
        }
    }

    /**
     * Returns true when at least one detail screen reported an update while this screen was open.
     */
    public void onBackClicked() {
        view.finishWithResult(updated);
    }
}
