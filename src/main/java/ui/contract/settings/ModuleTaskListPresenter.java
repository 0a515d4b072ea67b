/*
 * Contract for a module's task list: loading and refreshing tasks, AssetFilter apply and clear,
 * and task, error, message and empty displays.
 */
package ui.contract.settings;

import base.PushBaseView;

import model.AssetFilter;

import task.Task;

public interface ModuleTaskListPresenter extends PushBaseView {

  void showTasksError();

  void loadTasks();

  void applyFilter(AssetFilter filter);

  void clearFilter();

  void setEmptyVisible(boolean isVisible);

  void showMessage(boolean isSuccess, String message);

  void refresh();

  void showTask(Task task);
}
