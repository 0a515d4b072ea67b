package moduletasks;

import java.util.List;

import base.BaseView;
import screenmodels.AssetFilter;
import screenmodels.Module;
import task.Task;

/** The task list of one ticket or change, as its presenter drives it. */
public interface ListDetailView extends BaseView {

    void showTasks(List<Task> tasks);

    /** Empties the list before the tasks are loaded again. */
    void showDetail();

    /** Hides the add button (the record is closed or the agent may not add tasks). */
    void hideDetail();

    void showAddTaskButton();

    void showEmptyView();

    void showProgress();

    void showSnackbar(String message);

    void showFilterName(String name);

    void onFilterOptions(List<AssetFilter> filters);

    void openTaskDetail(Module module, String moduleDisplayId, String taskId, String taskName, String actionType);

    void openTaskCreate(Module module, String moduleItemId, String moduleWorkspaceId);

    void finishWithResult(boolean isTaskUpdated, boolean isAllTasksClear);
}
