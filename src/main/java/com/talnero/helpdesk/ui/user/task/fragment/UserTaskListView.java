package com.talnero.helpdesk.ui.user.task.fragment;

import base.BaseView;

import java.util.List;

import task.Task;

/** The Home tasks section as its presenter drives it. */
public interface UserTaskListView extends BaseView {
    void showTasks(List<Task> tasks);

    void showEmptyState();

    void openTaskDetail(Task task);
}
