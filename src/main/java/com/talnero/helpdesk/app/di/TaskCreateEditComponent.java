package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.task.activity.TaskCreateEditActivity;

import screenmodels.Module;

/** The task form, for a new task of a record or for one of its tasks; made by TasksInjector. */
public interface TaskCreateEditComponent {

    void inject(TaskCreateEditActivity activity);

    interface Factory {
        TaskCreateEditComponent create(Module module, String moduleDisplayId, boolean isCreate, String taskDisplayId,
                                       String taskWorkspaceId);
    }
}
