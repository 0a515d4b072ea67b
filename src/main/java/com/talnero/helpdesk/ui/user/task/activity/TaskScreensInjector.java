package com.talnero.helpdesk.ui.user.task.activity;

import moduletasks.ModuleTaskListPresenter;
import ui.contract.settings.TaskCreatePresenter;

/** Static setters for the task screens' presenters, which are null until these run. */
public abstract class TaskScreensInjector {
    public static void injectPresenter(ModuleTaskListActivity activity, ModuleTaskListPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectPresenter(TaskCreateEditActivity activity, TaskCreatePresenter presenter) {
        activity.presenter = presenter;
    }
}
