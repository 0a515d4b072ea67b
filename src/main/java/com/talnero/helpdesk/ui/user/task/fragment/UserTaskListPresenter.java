/*
 * Fetches the user's tasks on each loadTasks call, keeps the ones not completed and tells the view
 * to show them or its empty state. The filtered list stays in the presenter so that onTaskSelected
 * can turn a row position back into a task.
 */
package com.talnero.helpdesk.ui.user.task.fragment;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.domain.task.interactor.TaskInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import task.Task;

/** Loads the signed-in agent's open tasks for the Home tasks section. */
public class UserTaskListPresenter extends BasePresenter<UserTaskListView> {
    private final TaskInteractor taskInteractor;
    private List<Task> tasks = new ArrayList<>();

    @Inject
    public UserTaskListPresenter(UserInteractor userInteractor, TaskInteractor taskInteractor) {
        super(userInteractor);
        this.taskInteractor = taskInteractor;
    }

    public void loadTasks() {
        disposables.add(taskInteractor.getUserTasks().single()
                .compose(AppSchedulers.<List<Task>>singleSchedulers())
                .subscribe(all -> {
                    // A fresh list per result, so positions always refer to the latest load; for
                    // example, four tasks with one completed give three rows, and position 2 is
                    // the third open task.
                    tasks = new ArrayList<>();
                    for (Task task : all) {
                        if (!task.isCompleted()) {
                            tasks.add(task);
                        }
                    }
                    // A result arriving after detachView is kept but not shown.
                    if (view == null) {
                        return;
                    }
                    if (tasks.isEmpty()) {
                        view.showEmptyState();
                    } else {
                        view.showTasks(tasks);
                    }
                }, error -> handleError(error, ErrorDisplayType.Message)));
    }

    public void onTaskSelected(int position) {
        // The position must come from the rows shown for the current tasks list.
        view.openTaskDetail(tasks.get(position));
    }
}
