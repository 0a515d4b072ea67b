/*
 * Drives the task list of one ticket or change. loadTasks fetches the tasks into a shared list,
 * and showTasks filters that list by the selected state filter before handing it to the view; a
 * new filter re-filters without refetching. A successful create or update marks the list as
 * changed and reloads it. On back, the caller is told whether anything changed and whether every
 * loaded task is completed.
 */
package moduletasks;

import android.content.Context;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.task.interactor.TaskInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moduletasks.ListDetailView;
import base.AppSchedulers;
import base.BasePresenter;
import screenmodels.AssetFilter;
import screenmodels.Module;
import task.Task;

/**
 * The tasks of one ticket or change: loads them, filters them by state, opens a task or the task
 * form, and tells the caller on leaving whether a task changed and whether all are done.
 */
public class ModuleTaskListPresenter extends BasePresenter<ListDetailView> {
    /**
     * Id of the catch-all filter; the other filters use the status numbers as strings, so this
     * must not equal any of them.
     */
    private static final String FILTER_ALL = "all";

    private final Context context;
    private final TaskInteractor taskInteractor;
    private final Module module;
    private final String moduleDisplayId;
    private final String workspaceId;
    /**
     * When true, the add button is hidden on attach.
     */
    private final boolean isModuleStatusClosed;
    /**
     * Decides whether a selected task opens for editing or only for viewing.
     */
    private final boolean canEditTask;

    /**
     * A fixed list of four filters, built once; "all" comes first.
     */
    private final List<AssetFilter> filters;
    private AssetFilter selectedFilter;
    /**
     * The last loaded tasks, unfiltered; it starts empty so showTasks and onBackPressed work
     * before any load.
     */
    private List<Task> tasks = new ArrayList<>();
    /**
     * Set by a successful create or update and never cleared, so it reports any change made while
     * the list was open.
     */
    private boolean isTaskUpdated;

    public ModuleTaskListPresenter(Context context, UserInteractor userInteractor, TaskInteractor taskInteractor, Module module,
                                   String moduleDisplayId, String workspaceId, boolean isModuleStatusClosed, boolean canEditTask) {
        super(userInteractor);
        this.context = context;
        this.taskInteractor = taskInteractor;
        this.module = module;
        this.moduleDisplayId = moduleDisplayId;
        this.workspaceId = workspaceId;
        this.isModuleStatusClosed = isModuleStatusClosed;
        this.canEditTask = canEditTask;
        // Each filter's id is the status number as a string, e.g. STATUS_OPEN becomes
        // String.valueOf(STATUS_OPEN), which showTasks compares with
        // String.valueOf(task.getStatus()).
        filters = Arrays.asList(
                new AssetFilter(context.getString(R.string.task_filter_all), FILTER_ALL),
                new AssetFilter(context.getString(R.string.task_status_open), String.valueOf(Task.STATUS_OPEN)),
                new AssetFilter(context.getString(R.string.task_status_in_progress), String.valueOf(Task.STATUS_IN_PROGRESS)),
                new AssetFilter(context.getString(R.string.task_status_completed), String.valueOf(Task.STATUS_COMPLETED)));
        // Starts on "all", so every task is shown until another filter is picked.
        selectedFilter = filters.get(0);
    }

    @Override
    public void attachView(ListDetailView view) {
        super.attachView(view);
        // The filter name is shown on each attach, so a reattached view shows the filter still
        // selected.
        view.showFilterName(selectedFilter.getName());
        if (isModuleStatusClosed) {
            view.hideDetail();
        } else {
            view.showAddTaskButton();
        }
    }

    public void loadTasks() {
        // The subscription is kept in disposables; a success replaces the whole list and shows it,
        // and a failure goes to handleError as a message.
        disposables.add(taskInteractor.getTasks(module.getType(), moduleDisplayId).single()
                .compose(AppSchedulers.<List<Task>>singleSchedulers())
                .subscribe(loaded -> {
                    tasks = loaded;
                    showTasks();
                }, error -> handleError(error, ErrorDisplayType.Message)));
    }

    private void showTasks() {
        // A load can finish after the view is detached; the tasks are still kept and shown on the
        // next call.
        if (view == null) {
            return;
        }
        List<Task> shown = new ArrayList<>();
        for (Task task : tasks) {
            // A task passes the "all" filter, or a filter whose id equals its status as a string.
            if (FILTER_ALL.equals(selectedFilter.getId()) || String.valueOf(task.getStatus()).equals(selectedFilter.getId())) {
                shown.add(task);
            }
        }
        // The list is cleared before the empty view or the filtered tasks are shown.
        view.showDetail();
        if (shown.isEmpty()) {
            view.showEmptyView();
        } else {
            view.showTasks(shown);
        }
    }

    public void onFilterClicked() {
        view.onFilterOptions(filters);
    }

    public void onFilterSelected(AssetFilter filter) {
        // Takes the presenter's own filter with the same id, so an unknown id keeps the previous
        // selection.
        for (AssetFilter each : filters) {
            if (each.getId().equals(filter.getId())) {
                selectedFilter = each;
            }
        }
        view.showFilterName(selectedFilter.getName());
        showTasks();
    }

    public void onAddTaskClicked() {
        view.openTaskCreate(module, moduleDisplayId, workspaceId);
    }

    public void onTaskSelected(Task task) {
        // canEditTask picks the action type "edit" or "view".
        view.openTaskDetail(module, moduleDisplayId, task.getId(), task.getTitle(), canEditTask ? "edit" : "view");
    }

    public void onTaskCreated(boolean isCreateTaskSuccess) {
        // A failed or cancelled create changes nothing and does not reload.
        if (isCreateTaskSuccess) {
            isTaskUpdated = true;
            view.showSnackbar(context.getString(R.string.task_created_message));
            loadTasks();
        }
    }

    public void onTaskUpdated(boolean isUpdated, String message) {
        if (isUpdated) {
            isTaskUpdated = true;
            // The message is optional; the reload happens with or without it.
            if (message != null) {
                view.showSnackbar(message);
            }
            loadTasks();
        }
    }

    public void onBackPressed() {
        // Starts true, so an empty list reports all clear; any task not completed turns it false,
        // whichever filter is selected.
        boolean allClear = true;
        for (Task task : tasks) {
            allClear &= task.isCompleted();
        }
        view.finishWithResult(isTaskUpdated, allClear);
    }
}
